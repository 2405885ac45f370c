package com.telrinex.dcma.da.common;

import com.telrinex.dcma.da.id.BatchClassID;

import org.springframework.context.ApplicationEvent;

/**
 * Published when a batch class has been created.
 */
public class NewBatchClassEvent extends ApplicationEvent {

	/**
	 * ApplicationEvent is Serializable, so this event too carries a serial version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The batch class.
	 */
	private final BatchClassID batchClassID;

	/**
	 * @param source {@link Object} the publisher
	 * @param batchClassID {@link BatchClassID} the batch class
	 */
	public NewBatchClassEvent(final Object source, final BatchClassID batchClassID) {
		// Stores the publisher, which getSource returns.
		super(source);
		this.batchClassID = batchClassID;
	}

	/**
	 * @return {@link BatchClassID} the batch class
	 */
	public BatchClassID getBatchClassID() {
		return batchClassID;
	}
}
