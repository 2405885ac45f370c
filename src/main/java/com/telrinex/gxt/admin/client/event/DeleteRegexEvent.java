package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteRegexEvent will return the selected item in the field regex list.
 * 
 */
public class DeleteRegexEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class is the only signal.
	 */
	public DeleteRegexEvent() {
	}
}
