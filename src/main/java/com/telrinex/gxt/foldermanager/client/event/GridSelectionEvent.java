package com.telrinex.gxt.foldermanager.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event fired for a selection in the folder grid.
 * 
 */
public class GridSelectionEvent extends GenericEvent {

	/**
	 * No payload; only the fact that it fired is passed on.
	 */
	public GridSelectionEvent() {
		// Unimplemented
	}

}
