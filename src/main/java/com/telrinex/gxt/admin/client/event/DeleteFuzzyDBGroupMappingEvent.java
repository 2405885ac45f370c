package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteFuzzyDBGroupMappingEvent will return confirmation status for the deletion of selected fuzzy db from the list.
 * 
 */
public class DeleteFuzzyDBGroupMappingEvent extends GenericEvent {

	/**
	 * Has no payload, so handlers react to the event type alone.
	 */
	public DeleteFuzzyDBGroupMappingEvent() {
	}
}
