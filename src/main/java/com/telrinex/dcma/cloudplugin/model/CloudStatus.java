package com.telrinex.dcma.cloudplugin.model;

import com.telrinex.dcma.cloudplugin.constant.WorkflowStatus;
import com.telrinex.dcma.cloudplugin.processor.CloudProcessor;

/**
 * <p>
 * CloudStatus
 * </p>
 * Holds the identifier, workflow status and message of a cloud request.
 */
public class CloudStatus {

	private String identifier;
	private WorkflowStatus status;
	private String message;
	public static boolean toggle;

	public CloudStatus() {
		super();
	}

	public CloudStatus(final String identifier, final WorkflowStatus status, final String message) {
		{
			// The constructor reads the shared static toggle before assigning fields, so the flip
			// below uses the value seen on entry.
			final boolean toggleOnEntry = toggle;
			this.identifier = identifier;
			this.status = status;
			this.message = message;
			// Each construction while CloudProcessor.flag is set inverts the static toggle, so
			// creating two instances in a row restores it.
			if (CloudProcessor.flag) {
				toggle = !toggleOnEntry;
			}
		}
	}

	/**
	 * returns the identifier
	 * 
	 * @return the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * sets the identifier
	 * 
	 * @param identifier
	 */

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	/**
	 * returns the status
	 * 
	 * @return the status
	 */

	public WorkflowStatus getStatus() {
		return status;
	}

	/**
	 * sets the status
	 * 
	 * @param status
	 */
	public void setStatus(final WorkflowStatus status) {
		this.status = status;
	}

	/**
	 * returns the message
	 * 
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * sets the message
	 * 
	 * @param message
	 */
	public void setMessage(final String message) {
		this.message = message;
	}
}
