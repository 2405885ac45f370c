package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * CopyDocumentTypeEvent will copy the current document type.
 * 
 */
public class CopyDocumentTypeEvent extends GenericEvent {

	/**
	 * Carries nothing, so handlers act on the event class alone.
	 */
	public CopyDocumentTypeEvent() {
	}
}
