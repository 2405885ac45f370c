/*
 * Wraps one DocField in a GenericEvent to announce a validation change. getDocField returns what
 * the constructor stored, with no null check.
 */
package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.DocField;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event for notifying docFields/Fields are validated.
 * 
 */
public class DocFieldValidationChangeEvent extends GenericEvent {

	private DocField docField;

	public DocFieldValidationChangeEvent(DocField docField) {
		this.docField = docField;
	}

	public DocField getDocField() {
		return docField;
	}
}
