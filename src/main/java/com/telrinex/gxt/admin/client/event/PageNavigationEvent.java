package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Moves an image view to the first, previous, next or last page.
 */
public class PageNavigationEvent extends GenericEvent {

	/**
	 * Page to move to.
	 */
	public enum Page {
		FIRST, PREVIOUS, NEXT, LAST
	}

	private final Page page;

	public PageNavigationEvent(final Page page) {
		this.page = page;
	}

	public Page getPage() {
		return page;
	}
}
