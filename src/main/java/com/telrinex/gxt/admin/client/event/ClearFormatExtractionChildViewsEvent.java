package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Clear Format Extraction Child Views Event.
 * 
 */
public class ClearFormatExtractionChildViewsEvent extends GenericEvent {
	/**
	 * Has no payload, so the event type alone is the signal.
	 */
	public ClearFormatExtractionChildViewsEvent() {

	}
}
