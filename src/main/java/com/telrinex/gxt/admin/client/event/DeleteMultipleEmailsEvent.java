package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteMultipleEmailsEvent will return the Confirmation of user to delete multiple emails.
 * 
 */
public class DeleteMultipleEmailsEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class is the only signal.
	 */
	public DeleteMultipleEmailsEvent() {
	}
}
