package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * CopyKVPageProcessEvent will copy the single Key Value page process in a document type.
 * 
 */
public class CopyKVPageProcessEvent extends GenericEvent {

	/**
	 * Carries nothing, so handlers act on the event class alone.
	 */
	public CopyKVPageProcessEvent() {
	}
}
