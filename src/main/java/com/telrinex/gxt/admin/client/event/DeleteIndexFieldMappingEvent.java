package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteIndexFieldMappingEvent will return confirmation status for index field mapping deletion.
 * 
 */
public class DeleteIndexFieldMappingEvent extends GenericEvent {

	/**
	 * Has no payload, so handlers react to the event type alone.
	 */
	public DeleteIndexFieldMappingEvent() {
	}
}
