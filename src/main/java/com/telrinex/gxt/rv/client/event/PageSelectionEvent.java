package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Triggered on selection of a page from document tree or selected page panel.
 * 
 */
public class PageSelectionEvent extends GenericEvent {

	private final String pageIdentifier;

	/**
	 * Only the page identifier is carried, and it cannot change after construction.
	 */
	public PageSelectionEvent(final String pageIdentifier) {
		this.pageIdentifier = pageIdentifier;
	}

	public String getPageIdentifier() {
		return this.pageIdentifier;
	}

}
