package com.telrinex.gxt.core.shared.constant;

/**
 * Limits of a valid port number.
 */
public enum PortNumbers {

	/**
	 * Lowest port number.
	 */
	MINPORTNUMBER(1),

	/**
	 * Highest port number.
	 */
	MAXPORTNUMBER(65535);

	/**
	 * Both limits are valid ports themselves; port 0 lies below the range.
	 */
	private final int portNumber;

	PortNumbers(final int portNumber) {
		this.portNumber = portNumber;
	}

	/**
	 * @return the port number.
	 */
	public int getPortNumber() {
		return portNumber;
	}
}
