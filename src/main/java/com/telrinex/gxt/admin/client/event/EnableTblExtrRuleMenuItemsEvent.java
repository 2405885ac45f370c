package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Enables or disables the table extraction rule menu items.
 */
public class EnableTblExtrRuleMenuItemsEvent extends GenericEvent {

	private final boolean enable;

	/**
	 * True enables every table extraction rule menu item, false disables them all.
	 */
	public EnableTblExtrRuleMenuItemsEvent(final boolean enable) {
		this.enable = enable;
	}

	public boolean isEnable() {
		return enable;
	}
}
