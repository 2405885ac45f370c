/*
 * Checked exception extending SPExportException, so handlers of that type also catch it;
 * constructors forward message and cause unchanged to the superclass.
 */
package com.telrinex.dcma.sharepoint.export.exception;

/**
 * Thrown to indicate a web services failure.
 */
public class SPWebServiceFailureException extends SPExportException {

	private static final long serialVersionUID = 1L;

	public SPWebServiceFailureException(final String message) {
		super(message);
	}

	public SPWebServiceFailureException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public SPWebServiceFailureException() {
		super();
	}

}
