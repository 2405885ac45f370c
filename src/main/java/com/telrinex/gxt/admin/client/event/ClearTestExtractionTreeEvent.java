package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Clear Test Extraction Tree Event.
 * 
 */
public class ClearTestExtractionTreeEvent extends GenericEvent {
	/**
	 * Has no payload, so the event type alone is the signal.
	 */
	public ClearTestExtractionTreeEvent() {
	}
}
