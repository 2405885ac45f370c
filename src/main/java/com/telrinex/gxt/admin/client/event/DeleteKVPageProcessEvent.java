package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteKVPageProcessEvent will return the confirmation status for the document type for the selected page process deletion.
 * 
 */
public class DeleteKVPageProcessEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class is the only signal.
	 */
	public DeleteKVPageProcessEvent() {
	}
}
