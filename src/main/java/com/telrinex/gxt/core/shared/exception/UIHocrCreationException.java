package com.telrinex.gxt.core.shared.exception;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Thrown when the HOCR data of a page cannot be created.
 */
public class UIHocrCreationException extends UIException implements IsSerializable {

	/**
	 * Extends UIException, so a handler catching UIException also receives this; IsSerializable is
	 * redeclared but already inherited.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No-argument constructor for GWT RPC.
	 */
	public UIHocrCreationException() {
		super();
	}

	/**
	 * @param message message or message key.
	 */
	public UIHocrCreationException(final String message) {
		super(message);
	}

	/**
	 * @param message message or message key.
	 * @param cause the cause.
	 */
	public UIHocrCreationException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
