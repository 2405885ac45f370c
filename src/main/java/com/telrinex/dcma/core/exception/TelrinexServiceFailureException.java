package com.telrinex.dcma.core.exception;

/**
 * Exception thrown when a service the application calls fails.
 */
public class TelrinexServiceFailureException extends Exception {

	/**
	 * SerialVersionUID used by JVM during recreating.
	 */
	private static final long serialVersionUID = 14179248998268L;

	/**
	 * Default constructor.
	 */
	public TelrinexServiceFailureException() {
		super();
	}

	/**
	 * @param message {@link String} the detail message
	 */
	public TelrinexServiceFailureException(final String message) {
		super(message);
	}

	/**
	 * @param message {@link String} the detail message
	 * @param cause {@link Throwable} the cause
	 */
	public TelrinexServiceFailureException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param cause {@link Throwable} the cause
	 */
	public TelrinexServiceFailureException(final Throwable cause) {
		super(cause);
	}
}
