package com.telrinex.gxt.admin.client.event.documentWriter;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event handler for enabling and disabling the buttons
 * 
 */
public class ToggleButtonDocWriterEvent extends GenericEvent {

	/**
	 * To set the Activate status
	 */
	private boolean activateButtons;

	/**
	 * @param activateButtons boolean
	 */
	public ToggleButtonDocWriterEvent(final boolean activateButtons) {
		this.activateButtons = activateButtons;
	}

	/**
	 * @return the activateButtons
	 */
	public boolean isActivateButtons() {
		return activateButtons;
	}

	/**
	 * @param activateButtons the activateButtons to set
	 */
	public void setActivateButtons(final boolean activateButtons) {
		// Unlike the other events here, this flag can change after construction; anyone holding
		// this instance then sees the new value.
		this.activateButtons = activateButtons;
	}
}
