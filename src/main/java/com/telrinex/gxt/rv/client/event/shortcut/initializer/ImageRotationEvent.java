package com.telrinex.gxt.rv.client.event.shortcut.initializer;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event to rotate an image clockwise or anticlockwise.
 * 
 */
public class ImageRotationEvent extends GenericEvent {

	/** The is clockwise. */
	private boolean isClockwise;

	/**
	 * Instantiates a new image rotation event.
	 * 
	 * @param isClockwise the is clockwise
	 */
	public ImageRotationEvent(boolean isClockwise) {
		// False means anticlockwise. There is no setter, so the direction cannot change after
		// construction.
		this.isClockwise = isClockwise;
	}

	/**
	 * Checks if is clockwise.
	 * 
	 * @return true, if is clockwise
	 */
	public boolean isClockwise() {
		return isClockwise;
	}

}
