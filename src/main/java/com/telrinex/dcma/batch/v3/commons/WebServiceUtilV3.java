package com.telrinex.dcma.batch.v3.commons;

import com.telrinex.dcma.batch.v3.ErrorCodeV3;

/**
 * Helpers of the version 3 web services.
 */
public final class WebServiceUtilV3 {

	private WebServiceUtilV3() {
	}

	/**
	 * @param errorCode {@link ErrorCodeV3}
	 * @param message {@link String} what went wrong.
	 * @throws WebServicesExceptionV3 always.
	 */
	public static void throwWebServicesException(final ErrorCodeV3 errorCode, final String message) throws WebServicesExceptionV3 {
		// This never returns normally. Because it is void, the compiler still needs a return or
		// throw after the call.
		throw new WebServicesExceptionV3(errorCode, message);
	}
}
