package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteDictionaryEvent will return the Clicked Delete Dictionary event.
 * 
 */
public class DeleteDictionaryEvent extends GenericEvent {

	/**
	 * Has no payload, so handlers react to the event type alone.
	 */
	public DeleteDictionaryEvent() {
	}
}
