/*
 * Checked exception extending SPExportException, so a catch of SPExportException also handles it;
 * its constructors only pass message and cause up.
 */
package com.telrinex.dcma.sharepoint.export.exception;

/**
 * Thrown to indicate incorrect credentials.
 */
public class SPBadCredentialsException extends SPExportException {

	private static final long serialVersionUID = 1L;

	public SPBadCredentialsException(final String message) {
		super(message);
	}

	public SPBadCredentialsException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public SPBadCredentialsException() {
		super();
	}

}
