package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Pairs an identifier with its retry count and restart flag; until set they read as null, 0 and 0.
 */
public class BatchInstanceRetriesDTO implements IsSerializable {

	private String identifier;

	private int retries;

	/**
	 * An int, not a boolean; any value is kept as given, with no range check.
	 */
	private int restartAllowableFlag;

	/**
	 * @param retries
	 *            the retries to set
	 */
	public void setRetries(final int retries) {
		this.retries = retries;
	}

	/**
	 * @return the retries
	 */
	public int getRetries() {
		return retries;
	}

	/**
	 * @param identifier
	 *            the identifier to set
	 */
	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	/**
	 * @return the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param restartAllowableFlag the restartAllowableFlag to set
	 */
	public void setRestartAllowableFlag(final int restartAllowableFlag) {
		this.restartAllowableFlag = restartAllowableFlag;
	}

	/**
	 * @return the restartAllowableFlag
	 */
	public int getRestartAllowableFlag() {
		return restartAllowableFlag;
	}

}
