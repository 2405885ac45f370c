package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * CloseFuzzyDBGroupViewEvent will close the FuzzyDB group view.
 * 
 */
public class CloseFuzzyDBGroupViewEvent extends GenericEvent {
	/**
	 * Carries no data, so the event class itself is the whole message.
	 */
	public CloseFuzzyDBGroupViewEvent() {
	}
}
