package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DisableEditButton will disable the edit button in the selected batch class tab.
 * 
 */
public class DisableEditButton extends GenericEvent {

	/**
	 * Carries no data, so the event class is the only signal.
	 */
	public DisableEditButton() {
	}
}
