package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event to show the suspended view in RV module.
 */
public class ShowSuspendedViewEvent extends GenericEvent {

	/**
	 * No payload; firing this class is the whole signal.
	 */
	public ShowSuspendedViewEvent() {
		super();
	}
}
