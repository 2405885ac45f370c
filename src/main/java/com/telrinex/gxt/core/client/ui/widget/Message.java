package com.telrinex.gxt.core.client.ui.widget;

import com.sencha.gxt.widget.core.client.info.Info;

/**
 * Short notices shown for a moment in a corner of the screen.
 */
public final class Message {

	private Message() {
	}

	/**
	 * @param title heading of the notice.
	 * @param message text of the notice.
	 */
	public static void display(final String title, final String message) {
		// Nulls are turned into empty strings before they reach Info.display.
		Info.display(null == title ? "" : title, null == message ? "" : message);
	}
}
