/*
 * Wraps a single boolean set by the constructor; the handlers of this event class read it through
 * saveSessionOptions.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class SessionOptionsSaveEvent extends GenericEvent {

	private boolean saveSessionOptions;

	public SessionOptionsSaveEvent(boolean saveSessionOptions) {
		this.saveSessionOptions = saveSessionOptions;
	}

	public boolean saveSessionOptions() {
		return saveSessionOptions;
	}
}
