package com.telrinex.dcma.core;

/**
 * Base exception of the application, thrown when a job of the application fails.
 */
public class DCMAException extends RuntimeException {

	/**
	 * SerialVersionUID used by JVM during recreating.
	 */
	private static final long serialVersionUID = 18787563990805L;

	/**
	 * Default constructor.
	 */
	public DCMAException() {
		// This extends RuntimeException, so methods need not declare it and callers are not forced
		// to catch it.
		super();
	}

	/**
	 * @param message {@link String} the detail message
	 */
	public DCMAException(final String message) {
		super(message);
	}

	/**
	 * @param message {@link String} the detail message
	 * @param cause {@link Throwable} the cause
	 */
	public DCMAException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param cause {@link Throwable} the cause
	 */
	public DCMAException(final Throwable cause) {
		super(cause);
	}
}
