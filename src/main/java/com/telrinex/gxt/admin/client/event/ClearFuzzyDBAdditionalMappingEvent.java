/*
 * Carries no data; handlers subscribed to this type respond only to its being fired.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Clear FuzzyDB Additional Mapping Event.
 * 
 */
public class ClearFuzzyDBAdditionalMappingEvent extends GenericEvent {
	public ClearFuzzyDBAdditionalMappingEvent() {
	}
}
