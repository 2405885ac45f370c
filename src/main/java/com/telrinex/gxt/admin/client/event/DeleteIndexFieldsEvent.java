package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteIndexFieldsEvent will return the confirmation status for the index fields deletion.
 * 
 */
public class DeleteIndexFieldsEvent extends GenericEvent {

	/**
	 * Has no payload, so handlers react to the event type alone.
	 */
	public DeleteIndexFieldsEvent() {
	}
}
