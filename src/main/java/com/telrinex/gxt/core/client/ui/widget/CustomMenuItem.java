package com.telrinex.gxt.core.client.ui.widget;

import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.user.client.ui.MenuItem;

/**
 * Menu item of the application menus; it can be created without a command and given one later.
 */
public class CustomMenuItem extends MenuItem {

	/**
	 * @param html content of the item.
	 */
	public CustomMenuItem(final SafeHtml html) {
		// The cast picks the command overload, since a bare null would be ambiguous with the
		// sub-menu overload. The item does nothing when chosen until a command is set.
		super(html, (ScheduledCommand) null);
	}

	/**
	 * @param text text of the item.
	 */
	public CustomMenuItem(final String text) {
		super(text, (ScheduledCommand) null);
	}

	/**
	 * @param text text of the item.
	 * @param command run when the item is chosen.
	 */
	public CustomMenuItem(final String text, final ScheduledCommand command) {
		super(text, command);
	}

	/**
	 * @param text text of the item.
	 * @param subMenu menu opened from the item.
	 */
	public CustomMenuItem(final String text, final CustomMenuBar subMenu) {
		// Choosing this item opens the sub-menu instead of running a command.
		super(text, subMenu);
	}

	/**
	 * @param html content of the item.
	 * @param command run when the item is chosen.
	 */
	public CustomMenuItem(final SafeHtml html, final ScheduledCommand command) {
		super(html, command);
	}
}
