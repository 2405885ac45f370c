package com.telrinex.dcma.pathlock.exception;

/**
 * Exception thrown when a lock on a path can not be released.
 */
public class UnlockErrorException extends Exception {

	/**
	 * SerialVersionUID used by JVM during recreating.
	 */
	private static final long serialVersionUID = 14192703089727L;

	/**
	 * Default constructor.
	 */
	public UnlockErrorException() {
		// Adds no state of its own, so the serialVersionUID above is all that serialization
		// depends on.
		super();
	}

	/**
	 * @param message {@link String} the detail message
	 */
	public UnlockErrorException(final String message) {
		super(message);
	}

	/**
	 * @param message {@link String} the detail message
	 * @param cause {@link Throwable} the cause
	 */
	public UnlockErrorException(final String message, final Throwable cause) {
		// Keeps the underlying cause, so the failure behind the release stays in the stack trace.
		super(message, cause);
	}

	/**
	 * @param cause {@link Throwable} the cause
	 */
	public UnlockErrorException(final Throwable cause) {
		super(cause);
	}
}
