package com.telrinex.dcma.transact.idcapture.exception;

/**
 * Exception thrown when the ID capture engine can not read an identity document.
 */
public class IdCaptureException extends Exception {

	/**
	 * SerialVersionUID used by JVM during recreating.
	 */
	private static final long serialVersionUID = 18942888146998L;

	/**
	 * Default constructor.
	 */
	public IdCaptureException() {
		super();
	}

	/**
	 * @param message {@link String} the detail message
	 */
	public IdCaptureException(final String message) {
		super(message);
	}

	/**
	 * @param message {@link String} the detail message
	 * @param cause {@link Throwable} the cause
	 */
	public IdCaptureException(final String message, final Throwable cause) {
		// The constructor to use when the image is of the wrong type: pass an InvalidDocumentType
		// as the cause, as the extract service states.
		super(message, cause);
	}

	/**
	 * @param cause {@link Throwable} the cause
	 */
	public IdCaptureException(final Throwable cause) {
		super(cause);
	}
}
