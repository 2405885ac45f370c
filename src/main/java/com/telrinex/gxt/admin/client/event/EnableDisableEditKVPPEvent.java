package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Enables or disables the edit button of the KV page process menu.
 */
public class EnableDisableEditKVPPEvent extends GenericEvent {

	private final boolean enabled;

	/**
	 * True enables the page process edit button, false disables it. The state is set, not toggled.
	 */
	public EnableDisableEditKVPPEvent(final boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
