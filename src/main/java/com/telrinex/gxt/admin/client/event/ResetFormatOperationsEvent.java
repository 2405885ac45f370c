/*
 * Event with no fields; handlers recognise it by its class, since it carries nothing else.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ResetFormatOperationsEvent extends GenericEvent {

	/**
	 * Constructor of ResetFormatOperationsEvent.
	 */
	
	public ResetFormatOperationsEvent() {
	}
}
