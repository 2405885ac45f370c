package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DialogWindowResizeEvent performs resizing of the current selected Tab.
 * 
 */
public class DialogWindowResizeEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class is the only signal.
	 */
	public DialogWindowResizeEvent() {
	}
}
