/*
 * Enumerates handshake errors, each pairing a code string with a message that callers read through
 * the getters.
 */
package com.telrinex.gxt.webscannerwithoutapplet.shared.encrypt;

import java.io.Serializable;

public enum HandShakeError implements Serializable {

	INVALID_STRING("101", "Message received is invalid."), INVALID_VERSION("102", "Version is not same."), AUTH_CODE("103", ""), ENCRYPTED_STRING(
			"104", ""),;

	private String code;
	private String message;

	private HandShakeError(final String code, final String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return this.code;
	}

	public String getMessage() {
		return this.message;
	}

	/**
	 * Enum constants are single shared instances, so a message set here is seen by every later use
	 * of that constant; AUTH_CODE and ENCRYPTED_STRING start with empty messages.
	 */
	public void setMessage(final String message) {
		this.message = message;
	}
}
