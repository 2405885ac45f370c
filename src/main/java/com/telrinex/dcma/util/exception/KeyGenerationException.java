package com.telrinex.dcma.util.exception;

/**
 * Exception thrown when an encryption key can not be generated.
 */
public class KeyGenerationException extends Exception {

	/**
	 * SerialVersionUID used by JVM during recreating.
	 */
	private static final long serialVersionUID = 35184302979054L;

	/**
	 * Default constructor.
	 */
	public KeyGenerationException() {
		// This is a checked exception: every method that lets it pass must declare it.
		super();
	}

	/**
	 * @param message {@link String} the detail message
	 */
	public KeyGenerationException(final String message) {
		super(message);
	}

	/**
	 * @param message {@link String} the detail message
	 * @param cause {@link Throwable} the cause
	 */
	public KeyGenerationException(final String message, final Throwable cause) {
		// The cause is kept so that its stack trace is printed with this one.
		super(message, cause);
	}

	/**
	 * @param cause {@link Throwable} the cause
	 */
	public KeyGenerationException(final Throwable cause) {
		super(cause);
	}
}
