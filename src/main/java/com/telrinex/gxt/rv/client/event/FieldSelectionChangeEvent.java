package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.DocField;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is defined for change in the docField selected
 * 
 */
public class FieldSelectionChangeEvent extends GenericEvent {

	private final DocField lastSelectedDocField;
	/**
	 * This boolean identifies whether the selected docField is sticky or not.
	 */
	private final boolean stickyFieldChange;

	/**
	 * Both values are final, so no handler can change the previously selected field or the sticky
	 * flag seen by later handlers.
	 */
	public FieldSelectionChangeEvent(final DocField lastSelectedDocField, final boolean stickyFieldChange) {
		this.lastSelectedDocField = lastSelectedDocField;
		this.stickyFieldChange = stickyFieldChange;
	}

	public DocField getLastSelectedDocField() {
		return lastSelectedDocField;
	}

	public boolean isStickyFieldChange() {
		return stickyFieldChange;
	}

}
