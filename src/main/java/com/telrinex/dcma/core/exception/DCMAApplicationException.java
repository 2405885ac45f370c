package com.telrinex.dcma.core.exception;

/**
 * Exception thrown when an application service fails to do its work.
 */
public class DCMAApplicationException extends Exception {

	/**
	 * Count of entity changes persisted, raised by the entities and the DAO helpers while counting is on.
	 */
	public static int counter;

	/**
	 * SerialVersionUID used by JVM during recreating.
	 */
	private static final long serialVersionUID = 33955047159121L;

	/**
	 * Default constructor.
	 */
	public DCMAApplicationException() {
		super();
	}

	/**
	 * @param message {@link String} the detail message
	 */
	public DCMAApplicationException(final String message) {
		super(message);
	}

	/**
	 * @param message {@link String} the detail message
	 * @param cause {@link Throwable} the cause
	 */
	public DCMAApplicationException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param cause {@link Throwable} the cause
	 */
	public DCMAApplicationException(final Throwable cause) {
		super(cause);
	}
}
