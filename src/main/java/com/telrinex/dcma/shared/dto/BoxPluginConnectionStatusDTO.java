package com.telrinex.dcma.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The Class BoxPluginConnectionStatusDTO.
 */
public class BoxPluginConnectionStatusDTO implements IsSerializable {

	/** Flag indicating that status is for success or failure. */
	private boolean isSuccess;

	/**
	 * Set independently of the success flag, so a success status may still carry an earlier
	 * message.
	 */
	private String errorMessage;

	/**
	 * Getter for errorMessage.
	 * 
	 * @return String
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Setter for errorMessage.
	 * 
	 * @param errorMessage {@link String}
	 */
	public void setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Getter for isSuccess.
	 * 
	 * @return boolean
	 */
	public boolean isSuccess() {
		return isSuccess;
	}

	/**
	 * Marks the status as success.
	 */
	public void setSuccess() {
		// Since isSuccess starts false, a new status reads as failure until setSuccess is called.
		this.isSuccess = true;
	}

	/**
	 * Marks the status as failure.
	 */
	public void setFailure() {
		this.isSuccess = false;
	}

}
