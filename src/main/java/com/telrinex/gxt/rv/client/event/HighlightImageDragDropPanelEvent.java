/*
 * Carries one flag telling listeners whether to highlight the image drag-drop panel. The
 * constructor replaces the false default.
 */
package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class HighlightImageDragDropPanelEvent extends GenericEvent {

	private boolean highilight = false;

	public HighlightImageDragDropPanelEvent(boolean highlight) {
		this.highilight = highlight;
	}

	/**
	 * @return the highilight
	 */
	public boolean isHighilight() {
		return highilight;
	}
}
