package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used for enabling and disabling download button.
 * 
 */
public class TestClassificationDownloadEnableEvent extends GenericEvent {

	/**
	 * Whether the download button is to be enabled.
	 */
	private boolean isEnable;

	/**
	 * @param enable boolean
	 */
	public TestClassificationDownloadEnableEvent(boolean enable) {
		// The flag is fixed per event; to toggle the button, fire a new event with the other
		// value.
		this.isEnable = enable;
	}

	/**
	 * Getter for is Enable or Disable.
	 * 
	 * @return the boolean
	 */
	public boolean isEnable() {
		// True means enable, false means disable the download button.
		return isEnable;
	}

}
