package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteDocumentTypeForKVPP will return the confirmation status for the document type for the selected page process deletion.
 * 
 */
public class DeleteDocumentTypeForKVPP extends GenericEvent {

	/**
	 * Has no payload, so handlers react to the event type alone.
	 */
	public DeleteDocumentTypeForKVPP() {
	}
}
