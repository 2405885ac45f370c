/*
 * Serializable license reply that holds an accepted or declined status string, an allotted CPU
 * count and an optional LicenseException.
 */
package com.telrinex.license.core;

import java.io.Serializable;

import unnamed.LicenseException;

public class ServerResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String ACCEPTED_STATUS = "ACCEPTED";

	private static final String DECLINED_STATUS = "DECLINED";

	/**
	 * Null until setAccepted or setDeclined runs.
	 */
	public String message;
	
	private int allottedCPUCount;

	public String getMessage() {
		return message;
	}

	public void setAccepted() {
		this.message = ACCEPTED_STATUS;
	}

	public void setDeclined() {
		this.message = DECLINED_STATUS;
	}

	/**
	 * equals is called on message itself, so a null message throws NullPointerException instead of
	 * returning false.
	 */
	public final boolean isAccepted() {
		if (this.message.equals(ACCEPTED_STATUS)) {
			return true;
		}
		return false;
	}

	private LicenseException exception;

	public LicenseException getException() {
		return exception;
	}

	public void setException(LicenseException exception) {
		this.exception = exception;
	}

	/**
	 * Zero unless setAllottedCPUCount has been called.
	 */
	public int getAllottedCPUCount() {
		return allottedCPUCount;
	}

	public void setAllottedCPUCount(int allottedCPUCount) {
		this.allottedCPUCount = allottedCPUCount;
	}
	
	

}
