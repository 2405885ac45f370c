package com.telrinex.secure.token.exception;

/**
 * Exception thrown when a security token for the hand shake with another service can not be made.
 */
public class HandshakeException extends Exception {

	/**
	 * SerialVersionUID used by JVM during recreating.
	 */
	private static final long serialVersionUID = 4349066349011L;

	/**
	 * Default constructor.
	 */
	public HandshakeException() {
		// No detail message, so getMessage returns null.
		super();
	}

	/**
	 * @param message {@link String} the detail message
	 */
	public HandshakeException(final String message) {
		super(message);
	}

	/**
	 * @param message {@link String} the detail message
	 * @param cause {@link Throwable} the cause
	 */
	public HandshakeException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param cause {@link Throwable} the cause
	 */
	public HandshakeException(final Throwable cause) {
		// The detail message becomes the cause's toString, or null when the cause is null.
		super(cause);
	}
}
