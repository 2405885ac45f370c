package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * CloseAllChildViewsEvent will close all the child views.
 * 
 */
public class CloseAllChildViewsEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class itself is the whole message.
	 */
	public CloseAllChildViewsEvent() {
	}
}
