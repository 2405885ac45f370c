package com.telrinex.gxt.webscannerwithoutapplet.client.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler to handle the Delete-Image-Event.
 * 
 */
public interface DeleteImageEventHandler extends EventHandler {

	/**
	 * Event handler method for DeleteImageEvent.
	 * 
	 * @param deleteImageEvent {@link DeleteImageEvent}
	 */
	void onDeleteImageEvent(DeleteImageEvent deleteImageEvent);
}
