package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event to mark the 'Start Split' operation for the batch. Any widget listening to this event may take necessary action upon the
 * initiation of Split operation by the user.
 * 
 */
public class SplitBatchEvent extends GenericEvent {

	/**
	 * No payload; firing the event is the whole signal to listeners.
	 */
	public SplitBatchEvent() {
		super();
	}
}
