/*
 * Data-free GenericEvent whose no-argument constructor only calls the GenericEvent constructor.
 */
package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ToggleTableViewDisplayModeEvent extends GenericEvent {

	public ToggleTableViewDisplayModeEvent() {
		super();
	}

}
