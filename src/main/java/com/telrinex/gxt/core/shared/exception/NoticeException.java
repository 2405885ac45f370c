package com.telrinex.gxt.core.shared.exception;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Thrown when the notice settings cannot be read; the message is a message key.
 */
public class NoticeException extends Exception implements IsSerializable {

	/**
	 * GWT RPC serialises through IsSerializable; this ID only affects standard Java serialization
	 * of the exception.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No-argument constructor for GWT RPC.
	 */
	public NoticeException() {
		super();
	}

	/**
	 * @param message message or message key.
	 */
	public NoticeException(final String message) {
		super(message);
	}

	/**
	 * @param message message or message key.
	 * @param cause the cause.
	 */
	public NoticeException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
