package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteTableInfosEvent will return the selected item in the table info list.
 * 
 */
public class DeleteTableInfosEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class is the only signal.
	 */
	public DeleteTableInfosEvent() {
	}
}
