package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of BatchClassCloudConfig transferred between the screens and the server.
 */
public class BatchClassCloudConfigDTO implements IsSerializable {

	/**
	 * batchInstanceLimit.
	 */
	private Integer batchInstanceLimit;

	/**
	 * batchInstanceCounter.
	 */
	private Integer batchInstanceCounter;

	/**
	 * batchInstanceImageLimit.
	 */
	private Integer batchInstanceImageLimit;

	/**
	 * @return the batchInstanceLimit.
	 */
	public Integer getBatchInstanceLimit() {
		// All three values are boxed and start as null. Callers comparing the counter with a limit
		// must check for null first, because unboxing a null throws.
		return batchInstanceLimit;
	}

	/**
	 * @param batchInstanceLimit the batchInstanceLimit to set.
	 */
	public void setBatchInstanceLimit(final Integer value) {
		this.batchInstanceLimit = value;
	}

	/**
	 * @return the batchInstanceCounter.
	 */
	public Integer getBatchInstanceCounter() {
		return batchInstanceCounter;
	}

	/**
	 * @param batchInstanceCounter the batchInstanceCounter to set.
	 */
	public void setBatchInstanceCounter(final Integer value) {
		this.batchInstanceCounter = value;
	}

	/**
	 * @return the batchInstanceImageLimit.
	 */
	public Integer getBatchInstanceImageLimit() {
		return batchInstanceImageLimit;
	}

	/**
	 * @param batchInstanceImageLimit the batchInstanceImageLimit to set.
	 */
	public void setBatchInstanceImageLimit(final Integer value) {
		this.batchInstanceImageLimit = value;
	}
}
