package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event to show the resume view in RV module.
 */
public class ShowResumeViewEvent extends GenericEvent {

	/**
	 * No payload; handlers react to the event class alone.
	 */
	public ShowResumeViewEvent() {
		super();
	}
}
