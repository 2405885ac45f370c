package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * RemoveAdvKVWindowEvent describes an Event which is responsible for Removing the AdvKVWindowEvent.
 * 
 */
public class RemoveAdvKVWindowEvent extends GenericEvent {

	/**
	 * Constructor of this class.
	 */
	public RemoveAdvKVWindowEvent() {
	}
}
