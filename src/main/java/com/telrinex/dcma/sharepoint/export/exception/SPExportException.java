package com.telrinex.dcma.sharepoint.export.exception;

/**
 * Super class for the export exceptions of the plugin.
 */
public class SPExportException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Static and mutable, so one value is shared by every instance and thread.
	 */
	public static int	errorCode;
	/**
	 * Instantiates SPExportException.
	 * @param message
	 */
	public  SPExportException(final String message) {
		super(message);
	}

	public  SPExportException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public  SPExportException() {
		super();
	}

}
