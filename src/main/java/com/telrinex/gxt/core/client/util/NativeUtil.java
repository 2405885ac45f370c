package com.telrinex.gxt.core.client.util;

/**
 * Helpers calling the browser directly.
 */
public final class NativeUtil {

	private NativeUtil() {
	}

	/**
	 * Lets the element be zoomed with the mouse wheel while the control key is held.
	 * 
	 * @param elementId id of the element.
	 */
	public static native void addZoomProperty(String elementId) /*-{
		var element = $doc.getElementById(elementId);
		if (element) {
			element.__telrinexZoom = function(event) {
				if (event.ctrlKey) {
					event.preventDefault();
					var zoom = parseFloat(element.style.zoom || "1");
					zoom = event.deltaY < 0 ? zoom * 1.1 : zoom / 1.1;
					element.style.zoom = String(Math.max(0.1, Math.min(zoom, 10)));
				}
			};
			element.addEventListener("wheel", element.__telrinexZoom);
		}
	}-*/;

	/**
	 * Stops zooming the element with the mouse wheel.
	 * 
	 * @param elementId id of the element.
	 */
	public static native void removeZoomProperty(String elementId) /*-{
		var element = $doc.getElementById(elementId);
		if (element && element.__telrinexZoom) {
			element.removeEventListener("wheel", element.__telrinexZoom);
			element.__telrinexZoom = null;
		}
	}-*/;

	/**
	 * Keeps the browser from opening its help page when F1 is pressed.
	 */
	public static native void avoidWindowHelp() /*-{
		$wnd.onhelp = function() {
			return false;
		};
		$doc.addEventListener("keydown", function(event) {
			if (event.keyCode == 112) {
				event.preventDefault();
			}
		});
	}-*/;
}
