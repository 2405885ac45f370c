package com.telrinex.dcma.pathlock.exception;

/**
 * Exception thrown when a lock on a path can not be taken.
 */
public class LockErrorException extends Exception {

	/**
	 * SerialVersionUID used by JVM during recreating.
	 */
	private static final long serialVersionUID = 17091659487886L;

	/**
	 * Default constructor.
	 */
	public LockErrorException() {
		// Adds no state of its own, so the serialVersionUID above is all that serialization
		// depends on.
		super();
	}

	/**
	 * @param message {@link String} the detail message
	 */
	public LockErrorException(final String message) {
		super(message);
	}

	/**
	 * @param message {@link String} the detail message
	 * @param cause {@link Throwable} the cause
	 */
	public LockErrorException(final String message, final Throwable cause) {
		// Keeps the underlying cause, so the failure behind the lock attempt stays in the stack
		// trace.
		super(message, cause);
	}

	/**
	 * @param cause {@link Throwable} the cause
	 */
	public LockErrorException(final Throwable cause) {
		super(cause);
	}
}
