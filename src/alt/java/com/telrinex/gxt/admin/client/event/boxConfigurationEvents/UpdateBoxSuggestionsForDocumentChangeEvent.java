/*
 * Event carrying one document-type string fixed at construction; the constructor does not reject
 * null, so getDocumentType() may return null.
 */
package com.telrinex.gxt.admin.client.event.boxConfigurationEvents;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class UpdateBoxSuggestionsForDocumentChangeEvent extends GenericEvent {

	private final String documentType;

	public UpdateBoxSuggestionsForDocumentChangeEvent(String documentType) {
		this.documentType = documentType;
	}

	public String getDocumentType() {
		return documentType;
	}

}
