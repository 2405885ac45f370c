/*
 * Payload-free GenericEvent, so receivers learn only that it was fired.
 */
package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class UpdateCoordinateListEvent extends GenericEvent {

	public UpdateCoordinateListEvent() {
		super();
	}

}
