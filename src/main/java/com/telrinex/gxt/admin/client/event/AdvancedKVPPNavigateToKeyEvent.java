package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;
import com.telrinex.dcma.batch.schema.Coordinates;

/**
 * Scrolls the advanced KV page process image to the given key coordinates.
 */
public class AdvancedKVPPNavigateToKeyEvent extends GenericEvent {

	private final Coordinates keyCoordinates;

	/**
	 * The coordinates are held by reference, so changing them after firing changes what the getter
	 * returns.
	 */
	public AdvancedKVPPNavigateToKeyEvent(final Coordinates keyCoordinates) {
		this.keyCoordinates = keyCoordinates;
	}

	public Coordinates getKeyCoordinates() {
		return keyCoordinates;
	}
}
