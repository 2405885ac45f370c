package com.telrinex.gxt.core.shared.exception;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Exception sent from the server to the screens; its message is usually a message key the screen localizes.
 */
public class UIException extends Exception implements IsSerializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No-argument constructor for GWT RPC.
	 */
	public UIException() {
		// Kept public and without arguments because GWT RPC instantiates the type before filling
		// its fields; subclasses need the same.
		super();
	}

	/**
	 * @param message message or message key.
	 */
	public UIException(final String message) {
		super(message);
	}

	/**
	 * @param message message or message key.
	 * @param cause the cause.
	 */
	public UIException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
