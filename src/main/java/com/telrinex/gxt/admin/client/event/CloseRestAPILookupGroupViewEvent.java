package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * CloseRestAPILookupGroupViewEvent will close the RestAPILookup group view.
 * 
 */
public class CloseRestAPILookupGroupViewEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class itself is the whole message.
	 */
	public CloseRestAPILookupGroupViewEvent() {
	}

}
