/*
 * Carries no data; handlers subscribed to this type respond only to its being fired.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Clear Fuzzy Additional Property Event.
 * 
 */
public class ClearFuzzyAdditionalPropertyEvent extends GenericEvent {
	public ClearFuzzyAdditionalPropertyEvent() {
	}
}
