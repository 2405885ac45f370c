package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Enables or disables the add and delete buttons of the REST API lookup grid.
 */
public class ToggleAddDeleteRestAPIGridEvent extends GenericEvent {

	private final boolean enabled;

	/**
	 * One flag sets both the add and delete buttons. They cannot differ through this event.
	 */
	public ToggleAddDeleteRestAPIGridEvent(final boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
