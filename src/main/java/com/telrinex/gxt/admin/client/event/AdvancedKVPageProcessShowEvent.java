package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Shows the advanced KV page process screen, for editing an existing page process or for a new one.
 */
public class AdvancedKVPageProcessShowEvent extends GenericEvent {

	private final boolean edit;

	/**
	 * True opens the screen on the existing page process, false on a new one.
	 */
	public AdvancedKVPageProcessShowEvent(final boolean edit) {
		this.edit = edit;
	}

	public boolean isEdit() {
		return edit;
	}
}
