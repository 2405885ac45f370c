package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;

/**
 * Fired once a batch class has been loaded into the controller.
 */
public class BatchClassLoadEvent extends GenericEvent {

	private final BatchClassDTO batchClass;

	/**
	 * The DTO is stored by reference, not copied, so a handler that edits it changes the sender's
	 * object.
	 */
	public BatchClassLoadEvent(final BatchClassDTO batchClass) {
		this.batchClass = batchClass;
	}

	public BatchClassDTO getBatchClass() {
		return batchClass;
	}
}
