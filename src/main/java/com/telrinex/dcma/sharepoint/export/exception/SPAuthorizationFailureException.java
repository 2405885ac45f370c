/*
 * Checked exception extending Exception directly rather than SPExportException, so code catching
 * SPExportException will not catch it and must handle it separately.
 */
package com.telrinex.dcma.sharepoint.export.exception;

/**
 * Thrown to indicate an authorization failure.
 */
public class SPAuthorizationFailureException extends Exception {

	private static final long serialVersionUID = 1L;

	public  SPAuthorizationFailureException(final String message) {
		super(message);
	}

	public  SPAuthorizationFailureException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public  SPAuthorizationFailureException() {
		super();
	}

}
