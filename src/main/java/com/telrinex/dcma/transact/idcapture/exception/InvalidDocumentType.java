package com.telrinex.dcma.transact.idcapture.exception;

/**
 * Cause of an {@link IdCaptureException} when the image is not of the identity document type asked for.
 */
public class InvalidDocumentType extends Exception {

	/**
	 * SerialVersionUID used by JVM during recreating.
	 */
	private static final long serialVersionUID = 11408208540984L;

	/**
	 * Default constructor.
	 */
	public InvalidDocumentType() {
		super();
	}

	/**
	 * @param message {@link String} the detail message
	 */
	public InvalidDocumentType(final String message) {
		super(message);
	}

	/**
	 * @param message {@link String} the detail message
	 * @param cause {@link Throwable} the cause
	 */
	public InvalidDocumentType(final String message, final Throwable cause) {
		// Extends Exception, not IdCaptureException. It travels as the cause of one, so catch
		// IdCaptureException and check getCause().
		super(message, cause);
	}

	/**
	 * @param cause {@link Throwable} the cause
	 */
	public InvalidDocumentType(final Throwable cause) {
		super(cause);
	}
}
