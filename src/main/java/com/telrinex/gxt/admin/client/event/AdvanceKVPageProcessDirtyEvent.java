package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Marks the advanced KV page process as changed or unchanged.
 */
public class AdvanceKVPageProcessDirtyEvent extends GenericEvent {

	private final boolean dirty;

	/**
	 * True marks the page process as changed, false as unchanged.
	 */
	public AdvanceKVPageProcessDirtyEvent(final boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isDirty() {
		return dirty;
	}
}
