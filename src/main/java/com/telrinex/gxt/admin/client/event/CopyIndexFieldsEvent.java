package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * CopyIndexFieldsEvent will copy the currently selected index fields.
 * 
 */
public class CopyIndexFieldsEvent extends GenericEvent {

	/**
	 * Carries nothing, so handlers act on the event class alone.
	 */
	public CopyIndexFieldsEvent() {
	}
}
