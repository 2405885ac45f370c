/*
 * Event carrying one boolean fixed at construction; with no setter, every handler sees the value
 * the firing code passed in.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ChangeValidateRegexDirtyEvent extends GenericEvent {

	private boolean changeValidateRegexDirty;
	
	public boolean isChangeValidateRegexDirty() {
		return changeValidateRegexDirty;
	}

	public ChangeValidateRegexDirtyEvent(boolean changeValidateRegexDirty) {
		super();
		this.changeValidateRegexDirty = changeValidateRegexDirty;
	}
}
