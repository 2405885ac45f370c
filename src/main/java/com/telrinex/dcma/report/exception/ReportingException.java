package com.telrinex.dcma.report.exception;

/**
 * Exception thrown by the reporting module.
 * 
 */
public class ReportingException extends Exception {

	public static boolean reportingFlag;

	/**
	 * SerialVersionUID used by JVM during recreating.
	 */
	private static final long serialVersionUID = 4648164012539288047L;

	/**
	 * @param message
	 * @param cause
	 */
	public ReportingException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param message
	 */
	public ReportingException(final String message) {
		super(message);
	}

	/**
	 * Default constructor
	 */
	public ReportingException() {
		super();
	}

}
