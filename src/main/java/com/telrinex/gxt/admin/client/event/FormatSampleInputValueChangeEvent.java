package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Enables or disables the format extraction test with the sample input value.
 */
public class FormatSampleInputValueChangeEvent extends GenericEvent {

	private final boolean enabled;

	/**
	 * True enables the test with the sample input value, false disables it.
	 */
	public FormatSampleInputValueChangeEvent(final boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
