/*
 * Event carrying one boolean flag, fixed at construction and read back through isTestView(); it
 * holds no other state.
 */
package com.telrinex.gxt.admin.client.event.boxConfigurationEvents;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ChangeDependentViewStylesEvent extends GenericEvent {

	private final boolean isTestView;

	public ChangeDependentViewStylesEvent(boolean isTestView) {
		this.isTestView = isTestView;
	}

	public boolean isTestView() {
		return isTestView;
	}

}
