package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * @description CloseSPConfigurationWindow will close the SP configuration window.
 * 
 */
public class CloseSPConfigurationWindow extends GenericEvent {

	/**
	 * Carries no data, so the event class itself is the whole message.
	 */
	public CloseSPConfigurationWindow() {
	}
}
