package com.telrinex.dcma.gwt.core.shared.exception;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Exception sent from the server to the older (dcma.gwt) screens; its message is usually a message key.
 */
public class GWTException extends Exception implements IsSerializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No-argument constructor for GWT RPC.
	 */
	public GWTException() {
		// GWT RPC creates the exception with this constructor before it fills in the fields, so it
		// must stay public and take no arguments.
		super();
	}

	/**
	 * @param message message or message key.
	 */
	public GWTException(final String message) {
		super(message);
	}

	/**
	 * @param message message or message key.
	 * @param cause the cause.
	 */
	public GWTException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
