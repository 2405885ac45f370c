package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * CloseKVPPPageRulesViewEvent will close all the child views and reenable the module list slider for KVPP page.
 * 
 */
public class CloseKVPPPageRulesViewEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class itself is the whole message.
	 */
	public CloseKVPPPageRulesViewEvent() {
	}
}
