package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * @description DeleteSpConfiguration will delete the selected SP configuration.
 * 
 */
public class DeleteSpConfiguration extends GenericEvent {

	/**
	 * Carries no data, so the event class is the only signal.
	 */
	public DeleteSpConfiguration() {
	}
}
