package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Enables or disables the copy button of the KV extraction menu.
 */
public class EnableDisableCopyKVEvent extends GenericEvent {

	private final boolean enabled;

	/**
	 * True enables the copy button, false disables it. The state is set, not toggled.
	 */
	public EnableDisableCopyKVEvent(final boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
