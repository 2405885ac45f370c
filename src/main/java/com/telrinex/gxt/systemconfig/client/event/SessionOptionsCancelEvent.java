/*
 * Carries one boolean, set at construction and read through cancelSessionOptions, to the handlers
 * bound to this event class.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class SessionOptionsCancelEvent extends GenericEvent {

	private boolean cancelSessionOptions;

	public SessionOptionsCancelEvent(boolean cancelSessionOptions) {
		this.cancelSessionOptions = cancelSessionOptions;
	}

	public boolean cancelSessionOptions() {
		return cancelSessionOptions;
	}
}
