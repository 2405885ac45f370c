/*
 * Event carrying the identifier of the validated document; with no setter, the value is set only
 * at construction.
 */
package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ValidateBatchEvent extends GenericEvent {

	private String validatedDocumentIdentifier;

	public ValidateBatchEvent(String validatedDocumentIdentifier) {
		this.validatedDocumentIdentifier = validatedDocumentIdentifier;
	}

	public String getValidatedDocumentIdentifier() {
		return validatedDocumentIdentifier;
	}

}
