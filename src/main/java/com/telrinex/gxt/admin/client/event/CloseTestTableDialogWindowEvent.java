package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * CloseTestTableDialogWindowEvent will close the Test Table Extraction view.
 * 
 */
public class CloseTestTableDialogWindowEvent extends GenericEvent {
	/**
	 * Carries no data, so the event class itself is the whole message.
	 */
	public CloseTestTableDialogWindowEvent() {
	}
}
