package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteDBExportMappingEvent will return the confirmation status for the DB Export Mapping deletion.
 * 
 */
public class DeleteDBExportMappingEvent extends GenericEvent {
	
    /**
     * Has no payload, so handlers react to the event type alone.
     */
    public DeleteDBExportMappingEvent() {
    }
}
