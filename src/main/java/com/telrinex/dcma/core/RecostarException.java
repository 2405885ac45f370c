package com.telrinex.dcma.core;

/**
 * Exception thrown when the Recostar OCR engine fails.
 */
public class RecostarException extends Exception {

	/**
	 * SerialVersionUID used by JVM during recreating.
	 */
	private static final long serialVersionUID = 5864283262830L;

	/**
	 * Default constructor.
	 */
	public RecostarException() {
		// Unlike DCMAException this one is checked, so every method it passes through must declare
		// it.
		super();
	}

	/**
	 * @param message {@link String} the detail message
	 */
	public RecostarException(final String message) {
		super(message);
	}

	/**
	 * @param message {@link String} the detail message
	 * @param cause {@link Throwable} the cause
	 */
	public RecostarException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param cause {@link Throwable} the cause
	 */
	public RecostarException(final Throwable cause) {
		super(cause);
	}
}
