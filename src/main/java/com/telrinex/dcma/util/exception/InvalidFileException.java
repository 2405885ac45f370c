package com.telrinex.dcma.util.exception;

/**
 * Exception thrown when a file is not valid for the operation asked (corrupt, wrong type).
 */
public class InvalidFileException extends Exception {

	/**
	 * SerialVersionUID used by JVM during recreating.
	 */
	private static final long serialVersionUID = 11888750608856L;

	/**
	 * Default constructor.
	 */
	public InvalidFileException() {
		// This is a checked exception: every method that lets it pass must declare it.
		super();
	}

	/**
	 * @param message {@link String} the detail message
	 */
	public InvalidFileException(final String message) {
		super(message);
	}

	/**
	 * @param message {@link String} the detail message
	 * @param cause {@link Throwable} the cause
	 */
	public InvalidFileException(final String message, final Throwable cause) {
		// The cause is kept so that its stack trace is printed with this one.
		super(message, cause);
	}

	/**
	 * @param cause {@link Throwable} the cause
	 */
	public InvalidFileException(final Throwable cause) {
		super(cause);
	}
}
