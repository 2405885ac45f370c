package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * RestAPILookupApplyMappingDirtyEvent being a GenericEvent describes the possibility whether the RestAPILookup View has been changed.
 * 
 */
public class RestAPILookupApplyMappingDirtyEvent extends GenericEvent {

	/**
	 * Set once in the constructor and never changed, so each change of dirty state needs a new
	 * event.
	 */
	private boolean isDirty;

	/**
	 * @param isDirty the isDirty to set
	 */
	public RestAPILookupApplyMappingDirtyEvent(final boolean isDirty) {
		this.isDirty = isDirty;
	}

	/**
	 * @return the isDirty
	 */
	public boolean isDirty() {
		return isDirty;
	}
}
