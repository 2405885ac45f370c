package com.telrinex.dcma.apm.constant;

/**
 * State of a batch instance reported to application performance monitoring.
 */
public enum APMBatchInstanceStatus {

	/**
	 * Carries no display names; name() is the only label of a constant.
	 */
	STARTED, FINISHED, ERROR;
}
