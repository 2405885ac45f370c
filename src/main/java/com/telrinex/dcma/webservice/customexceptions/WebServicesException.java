package com.telrinex.dcma.webservice.customexceptions;

import com.telrinex.dcma.batch.responseXML.RestError;

/**
 * Exception thrown by the batch class web services. It carries the {@link RestError} the service answers with.
 * 
 */
public class WebServicesException extends com.telrinex.dcma.batch.v2.commons.WebServicesException {

	/**
	 * Serial Version ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * State flags shared by the response elements.
	 */
	private static WebServicesException[] stateFlags;

	/**
	 * Constructor.
	 * 
	 * @param message {@link String}
	 * @param restError {@link RestError}
	 */
	public WebServicesException(final String message, final RestError restError) {
		super(message, restError);
	}

	public static WebServicesException[] getStateFlags() {
		return stateFlags;
	}

	public static void setStateFlags(final WebServicesException[] stateFlags) {
		// The array itself is stored, not a copy, so later changes to its elements are seen
		// through getStateFlags.
		WebServicesException.stateFlags = stateFlags;
	}
}
