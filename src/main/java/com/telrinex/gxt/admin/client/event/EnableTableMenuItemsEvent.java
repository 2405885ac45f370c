package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Enables or disables the table info menu items.
 */
public class EnableTableMenuItemsEvent extends GenericEvent {

	private final boolean enable;

	/**
	 * True enables every table info menu item, false disables them all.
	 */
	public EnableTableMenuItemsEvent(final boolean enable) {
		this.enable = enable;
	}

	public boolean isEnable() {
		return enable;
	}
}
