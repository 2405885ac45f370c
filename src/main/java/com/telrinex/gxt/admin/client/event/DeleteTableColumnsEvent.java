package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * @description DeleteTableColumnsEvent will return the selected item in the table info columns list.
 * 
 */
public class DeleteTableColumnsEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class is the only signal.
	 */
	public DeleteTableColumnsEvent() {
	}
}
