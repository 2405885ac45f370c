package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteBatchClassFieldsEvent will return the confirmation status for the batch Class fields deletion.
 * 
 */
public class DeleteBatchClassFieldsEvent extends GenericEvent {

	/**
	 * Has no payload, so handlers react to the event type alone.
	 */
	public DeleteBatchClassFieldsEvent() {
	}
}
