package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteRSPFileMappingEvent will return confirmation status for the deletion of RSP file Mapping from the list.
 * 
 */
public class DeleteRSPFileMappingEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class is the only signal.
	 */
	public DeleteRSPFileMappingEvent() {
	}
}
