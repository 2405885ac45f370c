/*
 * Carries one boolean flag, fixed when the event is built and read by handlers through isDisable.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class DisableGenerateKeyEvent extends GenericEvent {

	private boolean disable;

	public DisableGenerateKeyEvent(boolean disable) {
		this.disable = disable;
	}

	public boolean isDisable() {
		return disable;
	}
}
