package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * CloseBatchClassEvent will Close the current batch Class.
 * 
 */
public class CloseBatchClassEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class itself is the whole message.
	 */
	public CloseBatchClassEvent() {
	}
}
