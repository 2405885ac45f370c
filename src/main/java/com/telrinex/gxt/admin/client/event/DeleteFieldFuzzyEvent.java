package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteFieldFuzzyEvent will return confirmation status for the deletion of selected fuzzy field from the list.
 * 
 */
public class DeleteFieldFuzzyEvent extends GenericEvent {

	/**
	 * Has no payload, so handlers react to the event type alone.
	 */
	public DeleteFieldFuzzyEvent() {
	}
}
