package com.telrinex.gxt.core.client.ui;

/**
 * Writes to the console of the browser.
 */
public final class BrowserLog {

	/**
	 * Only static methods; console does nothing when the page window has no console.log.
	 */
	private BrowserLog() {
	}

	/**
	 * @param message written to the console.
	 */
	public static native void console(Object message) /*-{
		if ($wnd.console && $wnd.console.log) {
			$wnd.console.log(message);
		}
	}-*/;
}
