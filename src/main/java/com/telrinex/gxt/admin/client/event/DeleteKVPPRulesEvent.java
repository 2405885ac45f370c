package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteKVPPRulesEvent will return the confirmation status for the rules of the selected page process deletion.
 * 
 */
public class DeleteKVPPRulesEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class is the only signal.
	 */
	public DeleteKVPPRulesEvent() {
	}
}
