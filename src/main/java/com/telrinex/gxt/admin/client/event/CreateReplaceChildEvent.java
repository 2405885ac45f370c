/*
 * Event with no fields; only its type reaches handlers.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class CreateReplaceChildEvent extends GenericEvent {

	public CreateReplaceChildEvent() {
	}

}
