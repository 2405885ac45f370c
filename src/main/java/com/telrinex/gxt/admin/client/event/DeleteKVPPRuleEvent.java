package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteKVPPRuleEvent will return the confirmation status of the deletion of rule of the page process being in a document type.
 * 
 */
public class DeleteKVPPRuleEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class is the only signal.
	 */
	public DeleteKVPPRuleEvent() {
	}
}
