package com.telrinex.dcma.batch.v3;

import org.springframework.http.HttpStatus;

/**
 * Errors of the version 3 web services, each with the HTTP status it is answered with.
 */
public enum ErrorCodeV3 {

	/**
	 * The numeric code and message go into the Failure body. The HTTP status is kept separately
	 * for the response itself.
	 */
	VALIDATION_ERROR_REQUEST_PARAM(HttpStatus.BAD_REQUEST, 4001, "Invalid request parameter."),

	UNKNOWN_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, 5000, "An internal server error occurred.");

	private final HttpStatus httpStatus;

	private final int code;

	private final String message;

	ErrorCodeV3(final HttpStatus httpStatus, final int code, final String message) {
		this.httpStatus = httpStatus;
		this.code = code;
		this.message = message;
	}

	public HttpStatus getHttpStatus() {
		return httpStatus;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
