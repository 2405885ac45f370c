package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * CloseBoxConfigurationEvent will close the box configuration view.
 * 
 */
public class CloseBoxConfigurationEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class itself is the whole message.
	 */
	public CloseBoxConfigurationEvent() {
	}
}
