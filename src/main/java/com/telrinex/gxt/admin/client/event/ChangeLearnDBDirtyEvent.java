/*
 * Event carrying one dirty flag; isLearnDBDirty reads the field changeLearnDBDirty, which has no
 * setter.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ChangeLearnDBDirtyEvent extends GenericEvent {

	private boolean changeLearnDBDirty;

	public boolean isLearnDBDirty() {
		return changeLearnDBDirty;
	}

	public ChangeLearnDBDirtyEvent(boolean changeLearnDBDirty) {
		super();
		this.changeLearnDBDirty = changeLearnDBDirty;
	}
}
