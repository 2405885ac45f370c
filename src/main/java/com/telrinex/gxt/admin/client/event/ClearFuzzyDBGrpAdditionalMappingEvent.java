package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Clear FuzzyDB Group Additional Mapping Event.
 * 
 */
public class ClearFuzzyDBGrpAdditionalMappingEvent extends GenericEvent {
	/**
	 * Has no payload, so the event type alone is the signal.
	 */
	public ClearFuzzyDBGrpAdditionalMappingEvent() {
	}
}
