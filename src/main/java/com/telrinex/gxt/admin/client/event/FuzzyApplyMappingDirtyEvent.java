package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Marks the fuzzy mapping as changed or unchanged.
 */
public class FuzzyApplyMappingDirtyEvent extends GenericEvent {

	private final boolean dirty;

	/**
	 * True marks the fuzzy mapping as changed, false clears the mark.
	 */
	public FuzzyApplyMappingDirtyEvent(final boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isDirty() {
		return dirty;
	}
}
