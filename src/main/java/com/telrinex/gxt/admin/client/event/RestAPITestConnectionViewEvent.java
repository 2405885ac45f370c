package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * RestAPITestConnectionViewEvent being a GenricEvent class is responsible for the operations for the RestAPITestConnectionView.
 * 
 */
public class RestAPITestConnectionViewEvent extends GenericEvent {

	/**
	 * Carries no data; the event type alone is the signal.
	 */
	public RestAPITestConnectionViewEvent() {
	}

}
