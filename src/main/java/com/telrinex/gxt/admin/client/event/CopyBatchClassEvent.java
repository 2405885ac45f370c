package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * CopyBatchClassEvent will Copy the current batch Class.
 * 
 */
public class CopyBatchClassEvent extends GenericEvent {

	/**
	 * Carries nothing, so handlers act on the event class alone.
	 */
	public CopyBatchClassEvent() {
	}
}
