package com.telrinex.gxt.admin.client.event.boxConfigurationEvents;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event to make Box suggestions change upon change of document. 
 * 
 */
public class UpdateBoxSuggestionsForDocumentChangeEvent extends GenericEvent {
	
	/**
	 * Name of the document whose field is selected. 
	 */
	private final String documentType;

	/**
	 * Constructor for UpdateBoxSuggestionsForDocumentChangeEvent. 
	 * @param documentType
	 */
	public UpdateBoxSuggestionsForDocumentChangeEvent(final String documentType) {
		// Stored as given, with no trimming or null check; an empty or null document name reaches
		// handlers unchanged.
		this.documentType = documentType;
	}
	
	/**
	 * Returns selected document type. 
	 * @return documentType
	 */
	public String getDocumentType() {
		return documentType;
	}
}
