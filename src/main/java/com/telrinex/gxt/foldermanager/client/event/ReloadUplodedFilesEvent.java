package com.telrinex.gxt.foldermanager.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * ReloadUplodedFilesEvent.java has been used to reload uploaded files.
 * 
 */
public class ReloadUplodedFilesEvent extends GenericEvent {

	/**
	 * No payload; handlers are not told which files changed.
	 */
	public ReloadUplodedFilesEvent() {
		// Unimplemented
	}

}
