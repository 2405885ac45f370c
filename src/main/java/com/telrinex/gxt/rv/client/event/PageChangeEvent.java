package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event which will be fired once the page viewer completes the loading of page image to perform calculations according to new page
 * loaded after the re render complete. If not page is being selected from the views, fromView value will be passed as false.
 * 
 */
@SuppressWarnings("serial")
public class PageChangeEvent extends GenericEvent {

	private boolean fromView;

	/**
	 * @param fromView
	 */
	public PageChangeEvent(boolean fromView) {
		// Pass false when the page was not selected from a view. The value cannot be changed after
		// construction.
		this.fromView = fromView;
	}

	/**
	 * @return the fromView
	 */
	public boolean isFromView() {
		return fromView;
	}

}
