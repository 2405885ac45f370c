package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * CustomBatchClassCloseEvent will close the batch class.
 * 
 */
public class CustomBatchClassCloseEvent extends GenericEvent {

	/**
	 * Has no payload, so handlers react to the event type alone.
	 */
	public CustomBatchClassCloseEvent() {
	}
}
