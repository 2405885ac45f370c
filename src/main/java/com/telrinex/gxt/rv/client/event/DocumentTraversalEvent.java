package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is fired when a document is selected in the page panel which needs to be opened. The boolean parameter defines whether the
 * previous (true) or next documents(false) is to be opened.
 * 
 */
@SuppressWarnings("serial")
public class DocumentTraversalEvent extends GenericEvent {

	private final boolean previous;

	/**
	 * true opens the previous document and false the next; there is no value for staying on the
	 * current one.
	 */
	public DocumentTraversalEvent(final boolean previous) {
		this.previous = previous;
	}

	public boolean isPrevious() {
		return previous;
	}

}
