package com.telrinex.dcma.core.exception;

/**
 * Exception raised when a batch instance is deleted or restarted while it is being processed.
 */
public class BatchInstanceDeletionOrRestartException extends DCMAApplicationException {

	/**
	 * SerialVersionUID used by JVM during recreating.
	 */
	private static final long serialVersionUID = 30230345018804L;

	/**
	 * Default constructor.
	 */
	public BatchInstanceDeletionOrRestartException() {
		super();
	}

	/**
	 * @param message {@link String} the detail message
	 */
	public BatchInstanceDeletionOrRestartException(final String message) {
		super(message);
	}

	/**
	 * @param message {@link String} the detail message
	 * @param cause {@link Throwable} the cause
	 */
	public BatchInstanceDeletionOrRestartException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param cause {@link Throwable} the cause
	 */
	public BatchInstanceDeletionOrRestartException(final Throwable cause) {
		super(cause);
	}
}
