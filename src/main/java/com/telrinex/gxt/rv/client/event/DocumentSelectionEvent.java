/*
 * Names the selected document by its identifier string. getDocumentIdentifier returns it exactly
 * as passed, whether empty or null.
 */
package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event triggered on selection of a node.
 * 
 */
public class DocumentSelectionEvent extends GenericEvent {

	private String documentIdentifier;

	public DocumentSelectionEvent(final String documentIdentifier) {
		this.documentIdentifier = documentIdentifier;
	}

	public String getDocumentIdentifier() {
		return documentIdentifier;
	}

}
