package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteFunctionKeysEvent will return the selected item in the function keys list.
 * 
 */
public class DeleteFunctionKeysEvent extends GenericEvent {

	/**
	 * Has no payload, so handlers react to the event type alone.
	 */
	public DeleteFunctionKeysEvent() {
	}
}
