package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event triggered on deletion in tree nodes of review validate screen.
 * 
 */
public class DocumentRemovalEvent extends GenericEvent {

	private String documentIdentifierToRemove;

	/**
	 * Only the identifier is carried, and handlers must resolve it themselves. Nothing here
	 * rejects a null or empty value.
	 */
	public DocumentRemovalEvent(final String documentIdentifierToRemove) {
		this.documentIdentifierToRemove = documentIdentifierToRemove;
	}

	/**
	 * @return the documentIdentifierToRemove
	 */
	public String getDocumentIdentifierToRemove() {
		return this.documentIdentifierToRemove;
	}

}
