package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * CopyScannerConfigEvent will copy the currently selected scanner configuration.
 * 
 */
public class CopyScannerConfigEvent extends GenericEvent {

	/**
	 * Carries nothing, so handlers act on the event class alone.
	 */
	public CopyScannerConfigEvent() {
	}
}
