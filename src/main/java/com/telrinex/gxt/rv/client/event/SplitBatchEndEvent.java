package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event to mark the completion of 'End Split' i.e., the batch has been split by the user.
 */
public class SplitBatchEndEvent extends GenericEvent {

	/**
	 * No payload; handlers learn only that the split has ended.
	 */
	public SplitBatchEndEvent() {
		super();
	}

}
