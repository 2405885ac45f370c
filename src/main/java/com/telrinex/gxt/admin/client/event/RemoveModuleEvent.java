/*
 * Event with no data; its class alone is the signal to handlers.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class RemoveModuleEvent extends GenericEvent {


	public RemoveModuleEvent() {
		super();
	}

}
