/*
 * Event carrying a single validity flag, fixed at construction and read through isValid.
 */
package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class TableValidationEvent extends GenericEvent {

	private boolean isValid;

	public TableValidationEvent(boolean isValid) {
		this.isValid = isValid;
	}

	public boolean isValid() {
		return isValid;
	}
}
