/*
 * Event with no data; its type alone is what handlers receive.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class RemoveOpenMenuItem extends GenericEvent {
	
	public RemoveOpenMenuItem() {
		
	}

}
