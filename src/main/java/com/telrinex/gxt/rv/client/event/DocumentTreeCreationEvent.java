package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

/**
 * This event is for creating a document tree panel. The panel is created with the document identifiers passed in the event type is added
 * on top of the panel.
 * 
 */
public class DocumentTreeCreationEvent extends GenericEvent {

	private List<String> documentIdentifiersList;

	private boolean overrideDefaultFocus;

	/**
	 * The identifiers list is kept by reference in the order the sender supplied. The focus flag
	 * has no setter, so it cannot change afterwards.
	 */
	public DocumentTreeCreationEvent(List<String> documentIdentifiersList, final boolean overrideDefaultFocus) {
		this.documentIdentifiersList = documentIdentifiersList;
		this.overrideDefaultFocus = overrideDefaultFocus;
	}

	public List<String> getDocumentIdentifiersList() {
		return documentIdentifiersList;
	}

	public boolean isOverrideDefaultFocus() {
		return overrideDefaultFocus;
	}

}
