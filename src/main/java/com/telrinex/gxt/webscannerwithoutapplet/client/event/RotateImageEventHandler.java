package com.telrinex.gxt.webscannerwithoutapplet.client.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler to handle the RotateImage-Event.
 * 
 */
public interface RotateImageEventHandler extends EventHandler {

	/**
	 * Event handler method for RotateImageEvent.
	 * 
	 * @param rotateImageEvent {@link RotateImageEvent}
	 */
	void onRotateImageEvent(final RotateImageEvent rotateImageEvent);
}
