package com.telrinex.gxt.foldermanager.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event fired when moving up one folder level.
 * 
 */
public class FolderUpEvent extends GenericEvent {

	/**
	 * Carries no data; the event type itself is the signal.
	 */
	public FolderUpEvent() {
		// Unimplemented
	}

}
