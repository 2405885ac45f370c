package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteMultiCmisConfigsEvent will return the confirmation status for the cmis configuration deletion.
 * 
 */
public class DeleteMultiCmisConfigsEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class is the only signal.
	 */
	public DeleteMultiCmisConfigsEvent() {
	}
}
