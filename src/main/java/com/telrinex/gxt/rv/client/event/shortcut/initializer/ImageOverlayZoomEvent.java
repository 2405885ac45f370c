package com.telrinex.gxt.rv.client.event.shortcut.initializer;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event to zoom image overlay in and out.
 * 
 */
public class ImageOverlayZoomEvent extends GenericEvent {

	/** The zoom in. */
	private final boolean zoomIn;

	/**
	 * Instantiates a new image overlay zoom event.
	 * 
	 * @param zoomIn the zoom in
	 */
	public ImageOverlayZoomEvent(final boolean zoomIn) {
		// True zooms in and false zooms out; there is no third state. The value is fixed once
		// created.
		this.zoomIn = zoomIn;
	}

	/**
	 * Checks if is zoom in.
	 * 
	 * @return true, if is zoom in
	 */
	public boolean isZoomIn() {
		return zoomIn;
	}

}
