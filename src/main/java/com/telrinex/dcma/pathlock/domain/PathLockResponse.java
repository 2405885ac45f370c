package com.telrinex.dcma.pathlock.domain;

import java.util.UUID;

/**
 * This class represents the response of the path lock request. This contains the lock identifier and corresponding
 * lock status.
 * 
 *
 */
public class PathLockResponse {

	/**
	 * This contains the requested lock identifier.
	 */
	private final UUID lockIdentifier;

	/**
	 * This contains the current status of the requested lock identifier.
	 */
	private final PathLockStatus lockStatus;

	/**
	 * This is the constructor to populate the identifier and status of the requested lock.
	 * 
	 * @param lockIdentifier
	 * @param lockStatus
	 */
	public PathLockResponse(final UUID lockIdentifier, final PathLockStatus lockStatus) {
		// The identifier ties this response back to the PathLockMetadata request it answers.
		this.lockIdentifier = lockIdentifier;
		// Status is fixed when the response is created; later changes to the request status are
		// not reflected here.
		this.lockStatus = lockStatus;
	}

	/**
	 * This returns the lock i.e. the Lock identifier for which the response is issued.
	 * 
	 * @return {@link UUID}
	 */
	public UUID getLockIdentifier() {
		return lockIdentifier;
	}

	/**
	 * This provides the status of the requested lock identifier.
	 * 
	 * @return {@link PathLockStatus}
	 */
	public PathLockStatus getLockStatus() {
		return lockStatus;
	}

}
