package com.telrinex.dcma.box.util;

import com.telrinex.dcma.core.exception.DCMAApplicationException;

/**
 * Thrown when Box answers an export request with an error.
 */
public class BoxExportPluginException extends DCMAApplicationException {

	private static final long serialVersionUID = 1L;

	/** HTTP status code Box answered with. */
	private final int responseCode;

	/**
	 * @param responseCode int HTTP status code Box answered with
	 * @param message {@link String} the error message
	 */
	public BoxExportPluginException(final int responseCode, final String message) {
		super(message);
		// Any int is accepted. Nothing checks that it is a valid HTTP status.
		this.responseCode = responseCode;
	}

	/**
	 * @return int HTTP status code Box answered with
	 */
	public int getResponseCode() {
		return responseCode;
	}
}
