package com.telrinex.gxt.core.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * This class represents the lock status of a batch instance.
 * 
 */
public class BatchInstanceLockStatus implements IsSerializable {

	/**
	 * Batch Instance Lock Status.
	 */
	private Boolean isBatchLocked;

	/**
	 * Indicated multiple session user.
	 */
	private Boolean isMultipleSessionUser;

	/**
	 * Default constructor for BatchInstanceLockStatus.
	 */
	public BatchInstanceLockStatus() {
		this(Boolean.valueOf(false), Boolean.valueOf(false));
	}

	/**
	 * Parameterized constructor for BatchInstanceLockStatus
	 * 
	 * @param isBatchLocked
	 * @param isMultipleSessionUser
	 */
	public BatchInstanceLockStatus(Boolean isBatchLocked, Boolean isMultipleSessionUser) {
		this.isBatchLocked = isBatchLocked;
		this.isMultipleSessionUser = isMultipleSessionUser;
	}

	/**
	 * Getter for isBatchLocked.
	 * 
	 * @return Boolean isBatchLocked
	 */
	public Boolean isBatchLocked() {
		return this.isBatchLocked;
	}

	/**
	 * Getter for isMultipleSessionUser.
	 * 
	 * @return Boolean isMultipleSessionUser
	 */
	public Boolean isMultipleSessionUser() {
		return isMultipleSessionUser;
	}

}
