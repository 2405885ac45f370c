/*
 * Checked exception for export failures, built with no message, a message, or a message plus its
 * underlying cause.
 */
package com.telrinex.gxt.admin.server.exception;

public class CustomExportException extends Exception {

	private static final long serialVersionUID = 1L;

	public CustomExportException() {

	}

	public CustomExportException(String errorMessage) {
		super(errorMessage);
	}
	
	public CustomExportException(String errorMessage, Throwable cause) {
		super(errorMessage, cause);
	}

}
