/*
 * Carries one boolean, set in the constructor and read through generateKey, to the handlers bound
 * to this event class.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class KeyGenerationEvent extends GenericEvent {

	private boolean generateKey;

	public KeyGenerationEvent(boolean generateKey) {
		this.generateKey = generateKey;
	}

	public boolean generateKey() {
		return generateKey;
	}
}
