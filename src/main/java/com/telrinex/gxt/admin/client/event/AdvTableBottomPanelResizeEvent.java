package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Tells the advanced table views the new size of the bottom panel.
 */
public class AdvTableBottomPanelResizeEvent extends GenericEvent {

	private final int height;

	private final int width;

	/**
	 * Arguments are height first, then width, the reverse of the usual width and height order.
	 */
	public AdvTableBottomPanelResizeEvent(final int height, final int width) {
		this.height = height;
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}
}
