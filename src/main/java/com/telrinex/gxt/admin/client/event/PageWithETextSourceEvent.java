package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Tells whether the current page has an e-text source.
 */
public class PageWithETextSourceEvent extends GenericEvent {

	private final boolean eTextPage;

	/**
	 * True when the current page has an e-text source, false otherwise.
	 */
	public PageWithETextSourceEvent(final boolean eTextPage) {
		this.eTextPage = eTextPage;
	}

	public boolean isETextPage() {
		return eTextPage;
	}
}
