package com.telrinex.gxt.foldermanager.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event Class to handle Batch Class Change.
 * 
 */

public class BatchClassChangeEvent extends GenericEvent {

	/**
	 * Instance of name of Batch Class.
	 */
	private String batchClassName;

	/**
	 * Instance of id of Batch Class.
	 */
	private String batchClassID;

	/**
	 * Constructor.
	 */
	public BatchClassChangeEvent() {
	}

	/**
	 * Constructor.
	 * 
	 * @param batchName {@link String}
	 * @param batchId {@link String}
	 */
	public BatchClassChangeEvent(String batchName, String batchId) {
		// The arguments come as (name, id). Swapping them at a call site would quietly store the
		// id as the name.
		this.batchClassID = batchId;
		this.batchClassName = batchName;
	}

	/**
	 * To get the name of the batch class.
	 * 
	 * @return the name.
	 */
	public String getBatchClassName() {
		// This is null when the no-argument constructor was used and no setter was called.
		return batchClassName;
	}

	/**
	 * To set the name of the batch class.
	 * 
	 * @param batchClassName
	 */
	public void setBatchClassName(String batchClassName) {
		this.batchClassName = batchClassName;
	}

	/**
	 * To get the id of the batch class.
	 * 
	 * @return the id.
	 */
	public String getBatchClassID() {
		return batchClassID;
	}

	/**
	 * To set the id of the batch class.
	 * 
	 * @param batchClassID
	 */
	public void setBatchClassID(String batchClassID) {
		this.batchClassID = batchClassID;
	}
	
}
