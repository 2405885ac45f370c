/*
 * Event carrying a single edit flag, set once by the constructor and read back through isEdit.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ShowFuzzyGroupView extends GenericEvent {

	/**
	 * isEdit flag
	 */
	private boolean isEdit;

	public ShowFuzzyGroupView(final boolean isEdit) {
		this.isEdit = isEdit;
	}

	public boolean isEdit() {
		return isEdit;
	}
	
}
