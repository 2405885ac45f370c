package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used for enabling and disabling download button.
 * 
 */
public class TestExtractionDownloadButtonEnableEvent extends GenericEvent {

	/**
	 * Whether the download button is to be enabled.
	 */
	private boolean isEnable;

	/**
	 * @param enable boolean
	 */
	public TestExtractionDownloadButtonEnableEvent(boolean enable) {
		// The flag is fixed per event; send a new event to change the button state.
		this.isEnable = enable;
	}

	/**
	 * Getter isEnable
	 * 
	 * @return the boolean
	 */
	public boolean isEnable() {
		// True enables, false disables.
		return isEnable;
	}

}
