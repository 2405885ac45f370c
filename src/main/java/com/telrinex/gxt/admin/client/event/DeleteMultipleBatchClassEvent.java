package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteMultipleBatchClassEvent will return the confirmation status for the batch Classes deletion.
 * 
 */
public class DeleteMultipleBatchClassEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class is the only signal.
	 */
	public DeleteMultipleBatchClassEvent() {
	}
}
