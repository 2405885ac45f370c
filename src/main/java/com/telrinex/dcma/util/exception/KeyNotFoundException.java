package com.telrinex.dcma.util.exception;

/**
 * Exception thrown when an encryption key can not be found.
 */
public class KeyNotFoundException extends Exception {

	/**
	 * SerialVersionUID used by JVM during recreating.
	 */
	private static final long serialVersionUID = 13455452329411L;

	/**
	 * Default constructor.
	 */
	public KeyNotFoundException() {
		// This is a checked exception: every method that lets it pass must declare it.
		super();
	}

	/**
	 * @param message {@link String} the detail message
	 */
	public KeyNotFoundException(final String message) {
		super(message);
	}

	/**
	 * @param message {@link String} the detail message
	 * @param cause {@link Throwable} the cause
	 */
	public KeyNotFoundException(final String message, final Throwable cause) {
		// The cause is kept so that its stack trace is printed with this one.
		super(message, cause);
	}

	/**
	 * @param cause {@link Throwable} the cause
	 */
	public KeyNotFoundException(final Throwable cause) {
		super(cause);
	}
}
