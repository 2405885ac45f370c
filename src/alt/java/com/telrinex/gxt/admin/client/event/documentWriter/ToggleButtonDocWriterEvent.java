/*
 * Event carrying one mutable flag, activateButtons, which handlers read through isActivateButtons;
 * the setter lets the flag change after construction.
 */
package com.telrinex.gxt.admin.client.event.documentWriter;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ToggleButtonDocWriterEvent extends GenericEvent {

	private boolean activateButtons;

	public ToggleButtonDocWriterEvent(final boolean activateButtons) {
		this.activateButtons = activateButtons;
	}

	public boolean isActivateButtons() {
		return activateButtons;
	}

	public void setActivateButtons(boolean activateButtons) {
		this.activateButtons = activateButtons;
	}

}
