package com.telrinex.dcma.mobile.webservice.datacarrier.enums;

/**
 * Synchronisation status of the batch class copy on a mobile device, sent back as the response message.
 * 
 */
public enum BatchClassSyncStatus {

	/**
	 * The status string, not the constant name, is sent, so renaming a constant does not change
	 * what the device receives.
	 */
	NO_CHANGES("NO_CHANGES"), MODIFIED("MODIFIED"), DELETED("DELETED");

	private final String status;

	private BatchClassSyncStatus(final String status) {
		this.status = status;
	}

	/**
	 * @return {@link String} the status sent to the device
	 */
	public String getStatus() {
		return status;
	}
}
