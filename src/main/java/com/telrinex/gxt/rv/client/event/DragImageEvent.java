package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event triggered on dragging an image of a document.
 * 
 */
public class DragImageEvent extends GenericEvent {

	private final String documentIdentifier;

	/**
	 * Identifies the dragged document by identifier only; the image itself is not carried.
	 */
	public DragImageEvent(final String documentIdentifier) {
		this.documentIdentifier = documentIdentifier;
	}

	public String getDocumentIdentifier() {
		return this.documentIdentifier;
	}

}
