package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Sets the dirty style of the date conversion button.
 */
public class EnableDisableDirtyDateButtonCssEvent extends GenericEvent {

	private final boolean dirty;

	/**
	 * True gives the date conversion button its dirty style, false removes it.
	 */
	public EnableDisableDirtyDateButtonCssEvent(final boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isDirty() {
		return dirty;
	}
}
