/*
 * Wraps one modified Document in a GenericEvent. The final field is set only by the constructor,
 * so every call to getModifiedDocument returns the same reference.
 */
package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.Document;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event triggered on modification in any of the document.
 * 
 */
public class DocumentModificationEvent extends GenericEvent {

	private final Document modifiedDocument;

	public DocumentModificationEvent(final Document modifiedDocument) {
		this.modifiedDocument = modifiedDocument;
	}

	public Document getModifiedDocument() {
		return modifiedDocument;
	}
}
