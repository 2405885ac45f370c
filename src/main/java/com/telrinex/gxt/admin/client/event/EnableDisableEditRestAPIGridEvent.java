package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Enables or disables the edit button of the REST API lookup grid menu.
 */
public class EnableDisableEditRestAPIGridEvent extends GenericEvent {

	private final boolean enabled;

	/**
	 * True enables the REST API grid edit button, false disables it. The state is set, not
	 * toggled.
	 */
	public EnableDisableEditRestAPIGridEvent(final boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
