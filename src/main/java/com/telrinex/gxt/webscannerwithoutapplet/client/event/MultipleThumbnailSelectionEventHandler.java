package com.telrinex.gxt.webscannerwithoutapplet.client.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler to handle the Multiple-Image-Selection-Event. This occurs when multiple image are selected in the Web Scanner Application.
 * 
 */

public interface MultipleThumbnailSelectionEventHandler extends EventHandler {

	/**
	 * Called once per fired event with the sender's list and both selection flags.
	 */
	void onMultipleThumbnailSelection(MultipleThumbnailSelectionEvent multipleThumbnailSelectionEvent);
}
