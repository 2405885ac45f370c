package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteDocumentTypeEvent will return clicked delete document type.
 * 
 */
public class DeleteDocumentTypeEvent extends GenericEvent {

	/**
	 * Has no payload, so handlers react to the event type alone.
	 */
	public DeleteDocumentTypeEvent() {
	}
}
