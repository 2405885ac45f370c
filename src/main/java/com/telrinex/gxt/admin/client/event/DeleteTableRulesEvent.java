package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * @description DeleteTableRulesEvent will return the selected item in the table descriptor rules list.
 * 
 */
public class DeleteTableRulesEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class is the only signal.
	 */
	public DeleteTableRulesEvent() {
	}
}
