package com.telrinex.gxt.core.client.ui.widget;

import com.google.gwt.user.client.ui.MenuBar;

/**
 * Menu bar of the application menus.
 */
public class CustomMenuBar extends MenuBar {

	/**
	 * Creates a horizontal menu bar.
	 */
	public CustomMenuBar() {
		super();
		// Sub-menus open on hover rather than only on click, and both constructors apply the same
		// settings.
		setAutoOpen(true);
		setAnimationEnabled(true);
	}

	/**
	 * @param vertical true for a vertical menu bar.
	 */
	public CustomMenuBar(final boolean vertical) {
		super(vertical);
		setAutoOpen(true);
		setAnimationEnabled(true);
	}
}
