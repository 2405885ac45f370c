package com.telrinex.dcma.util.exception;

/**
 * Exception thrown when an encryption, decryption or digest operation fails.
 */
public class CryptographyException extends Exception {

	/**
	 * SerialVersionUID used by JVM during recreating.
	 */
	private static final long serialVersionUID = 13837238709797L;

	/**
	 * Default constructor.
	 */
	public CryptographyException() {
		// This is a checked exception: every method that lets it pass must declare it.
		super();
	}

	/**
	 * @param message {@link String} the detail message
	 */
	public CryptographyException(final String message) {
		super(message);
	}

	/**
	 * @param message {@link String} the detail message
	 * @param cause {@link Throwable} the cause
	 */
	public CryptographyException(final String message, final Throwable cause) {
		// The cause is kept so that its stack trace is printed with this one.
		super(message, cause);
	}

	/**
	 * @param cause {@link Throwable} the cause
	 */
	public CryptographyException(final Throwable cause) {
		super(cause);
	}
}
