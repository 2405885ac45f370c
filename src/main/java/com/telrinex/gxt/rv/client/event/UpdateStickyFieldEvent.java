package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.DocField;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class handles events for updating sticky fields.
 */
public class UpdateStickyFieldEvent extends GenericEvent {

	/**
	 * This is the selected field.
	 */
	private final DocField selectedField;

	/**
	 * Parameterised constructor to initialise the selected field.
	 * 
	 * @param selectedField {@link DocField}
	 */
	public UpdateStickyFieldEvent(final DocField selectedField) {
		// Final reference; handlers share the same DocField object as the sender.
		this.selectedField = selectedField;
	}

	/**
	 * Getter method for selectedField.
	 * 
	 * @return {@link DocField}
	 */
	public DocField getSelectedField() {
		return selectedField;
	}

}
