package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Marks the advanced table column extraction as changed or unchanged.
 */
public class AdvancedTableColumnExtractionDirtyEvent extends GenericEvent {

	private final boolean dirty;

	/**
	 * The flag sets the state outright rather than toggling it, so false clears the change mark.
	 */
	public AdvancedTableColumnExtractionDirtyEvent(final boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isDirty() {
		return dirty;
	}
}
