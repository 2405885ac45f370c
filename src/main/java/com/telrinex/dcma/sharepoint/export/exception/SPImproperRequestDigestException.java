/*
 * Unchecked exception extending RuntimeException, so it need not be declared and escapes catches
 * of SPExportException.
 */
package com.telrinex.dcma.sharepoint.export.exception;

/**
 * Thrown to indicate an improper request digest.
 */
public class SPImproperRequestDigestException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Static, so a single value is shared across all instances.
	 */
	public static int	errorCode;

	public  SPImproperRequestDigestException(final String message) {
		super(message);
	}

	public  SPImproperRequestDigestException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public  SPImproperRequestDigestException() {
		super();
	}

}
