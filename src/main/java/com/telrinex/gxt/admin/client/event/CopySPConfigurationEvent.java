package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * @description CopySPConfigurationEvent will copy the SP configuration.
 * 
 */
public class CopySPConfigurationEvent extends GenericEvent {

	/**
	 * Carries nothing, so handlers act on the event class alone.
	 */
	public CopySPConfigurationEvent() {
	}

}
