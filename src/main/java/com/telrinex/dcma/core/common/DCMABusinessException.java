package com.telrinex.dcma.core.common;

/**
 * Exception thrown when a business rule of the application is broken (bad input, missing configuration).
 */
public class DCMABusinessException extends RuntimeException {

	/**
	 * SerialVersionUID used by JVM during recreating.
	 */
	private static final long serialVersionUID = 5630147127490L;

	/**
	 * Default constructor.
	 */
	public DCMABusinessException() {
		// This is unchecked, like DCMAException, so it can leave any method without being
		// declared.
		super();
	}

	/**
	 * @param message {@link String} the detail message
	 */
	public DCMABusinessException(final String message) {
		super(message);
	}

	/**
	 * @param message {@link String} the detail message
	 * @param cause {@link Throwable} the cause
	 */
	public DCMABusinessException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param cause {@link Throwable} the cause
	 */
	public DCMABusinessException(final Throwable cause) {
		super(cause);
	}
}
