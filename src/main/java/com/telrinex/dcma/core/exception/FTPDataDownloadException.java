package com.telrinex.dcma.core.exception;

/**
 * Exception thrown when downloading data from an FTP server fails.
 */
public class FTPDataDownloadException extends Exception {

	/**
	 * SerialVersionUID used by JVM during recreating.
	 */
	private static final long serialVersionUID = 29461414214684L;

	/**
	 * Default constructor.
	 */
	public FTPDataDownloadException() {
		super();
	}

	/**
	 * @param message {@link String} the detail message
	 */
	public FTPDataDownloadException(final String message) {
		super(message);
	}

	/**
	 * @param message {@link String} the detail message
	 * @param cause {@link Throwable} the cause
	 */
	public FTPDataDownloadException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param cause {@link Throwable} the cause
	 */
	public FTPDataDownloadException(final Throwable cause) {
		super(cause);
	}
}
