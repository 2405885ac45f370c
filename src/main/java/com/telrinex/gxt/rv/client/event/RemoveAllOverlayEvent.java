package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/** RemoveAllOverlayEvent removes overlays from all widgets
 * 
 * */
public class RemoveAllOverlayEvent extends GenericEvent {

	/**
	 * Carries no data; the event class alone tells handlers what to do.
	 */
	public RemoveAllOverlayEvent() {
		super();
	}

}
