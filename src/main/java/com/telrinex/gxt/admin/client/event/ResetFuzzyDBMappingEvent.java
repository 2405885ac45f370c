/*
 * Event without data; its type alone is the signal to handlers.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ResetFuzzyDBMappingEvent extends GenericEvent {

	public ResetFuzzyDBMappingEvent() {
	}
}
