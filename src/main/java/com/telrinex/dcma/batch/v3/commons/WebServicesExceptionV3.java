package com.telrinex.dcma.batch.v3.commons;

import com.telrinex.dcma.batch.v3.ErrorCodeV3;
import com.telrinex.dcma.batch.v3.Failure;

/**
 * Failure of a version 3 web service operation; the exception handler answers it with its error code's HTTP status and a
 * {@link Failure} body.
 */
public class WebServicesExceptionV3 extends Exception {

	private static final long serialVersionUID = 1L;

	private final ErrorCodeV3 errorCode;

	public WebServicesExceptionV3(final ErrorCodeV3 errorCode, final String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public ErrorCodeV3 getErrorCode() {
		return errorCode;
	}

	/**
	 * @return {@link Failure} the response body for this failure.
	 */
	public Failure getFailure() {
		// The exception message becomes the Failure details, and the code and message come from
		// the error code. Each call builds a new Failure.
		return new Failure(errorCode, getMessage());
	}
}
