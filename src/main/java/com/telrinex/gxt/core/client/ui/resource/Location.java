/*
 * Changes the browser address through history.pushState, adding a history entry without reloading
 * the page.
 */
package com.telrinex.gxt.core.client.ui.resource;

public class Location {

	public static void assignURlWitoutReload(String url) {
		updateURLWithoutReloading(url);
	}

	private static native void updateURLWithoutReloading(String url)/*-{
			$wnd.history.pushState('', '', url);
	}-*/;

}
