package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteTableExtractionRulesEvent will return the selected item in the table rules list.
 * 
 */
public class DeleteTableExtractionRulesEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class is the only signal.
	 */
	public DeleteTableExtractionRulesEvent() {
	}
}
