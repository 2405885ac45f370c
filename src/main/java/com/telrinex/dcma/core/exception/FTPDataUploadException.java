package com.telrinex.dcma.core.exception;

/**
 * Exception thrown when uploading data to an FTP server fails.
 */
public class FTPDataUploadException extends Exception {

	/**
	 * SerialVersionUID used by JVM during recreating.
	 */
	private static final long serialVersionUID = 26543413881784L;

	/**
	 * Default constructor.
	 */
	public FTPDataUploadException() {
		super();
	}

	/**
	 * @param message {@link String} the detail message
	 */
	public FTPDataUploadException(final String message) {
		super(message);
	}

	/**
	 * @param message {@link String} the detail message
	 * @param cause {@link Throwable} the cause
	 */
	public FTPDataUploadException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param cause {@link Throwable} the cause
	 */
	public FTPDataUploadException(final Throwable cause) {
		super(cause);
	}
}
