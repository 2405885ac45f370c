/*
 * Event with no data; handlers react to its type alone.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ResetDBExportMappingEvent extends GenericEvent {

	public ResetDBExportMappingEvent() {
	}
}
