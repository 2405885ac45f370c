package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Tells the test table views the new width.
 */
public class TestTableResizeEvent extends GenericEvent {

	private final int width;

	/**
	 * Only the width is carried. The event gives handlers no height.
	 */
	public TestTableResizeEvent(final int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}
}
