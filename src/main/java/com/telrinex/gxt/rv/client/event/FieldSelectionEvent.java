/*
 * Tracks the selected Field by wrapping it in a GenericEvent. The field is final, so
 * getSelectedField always returns the value passed to the constructor.
 */
package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.Field;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * 
 * This event tracks the selected field.
 */
public class FieldSelectionEvent extends GenericEvent {

	private final Field selectedField;

	public FieldSelectionEvent(final Field selectedField) {
		this.selectedField = selectedField;
	}

	public Field getSelectedField() {
		return selectedField;
	}

}
