package com.telrinex.gxt.admin.client.event.boxConfigurationEvents;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event to change the style of the dependent views.
 * 
 */
public class ChangeDependentViewStylesEvent extends GenericEvent {
	
	/**
	 * Whether Test View is in use.
	 */
	private final boolean isTestView;

	/**
	 * Constructor for ChangeDependentViewStylesEvent.
	 * @param isTestView
	 */
	public ChangeDependentViewStylesEvent(final boolean isTestView) {
		// Final, so every handler receiving this instance reads the same flag set at construction.
		this.isTestView = isTestView;
	}

	/**
	 * Checks whether Test View is in use.
	 * @return isTestView
	 */
	public boolean isTestView() {
		return isTestView;
	}
}
