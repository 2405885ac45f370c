package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class used for resize the grid panel size on event handling.
 *
 */
public class ResizeFuzzyWindowGridPanelEvent extends GenericEvent {

	/**
	 * Whether the fuzzy window is a field fuzzy window.
	 */
	private boolean isFieldFuzzyWindow;

	/**
	 * @param isFieldFuzzyWindow whether the fuzzy window is a field fuzzy window
	 */
	public ResizeFuzzyWindowGridPanelEvent(final boolean isFieldFuzzyWindow) {
		// The flag tells handlers whether the field fuzzy window or the other fuzzy window should
		// be resized.
		this.isFieldFuzzyWindow = isFieldFuzzyWindow;
	}

	/**
	 * @return whether the fuzzy window is a field fuzzy window
	 */
	public boolean isFieldFuzzyWindow() {
		return isFieldFuzzyWindow;
	}

}
