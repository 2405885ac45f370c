package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Shows or hides the custom jar input of the export to web service screen.
 */
public class AddCustomJarDetailsEvent extends GenericEvent {

	private final boolean customJarSelected;

	/**
	 * True asks to show the custom jar input, false asks to hide it.
	 */
	public AddCustomJarDetailsEvent(final boolean customJarSelected) {
		this.customJarSelected = customJarSelected;
	}

	public boolean isCustomJarSelected() {
		return customJarSelected;
	}
}
