package com.telrinex.dcma.util;

/**
 * Values shared by the web services.
 */
public final class WebServiceUtil {

	/**
	 * Name of the request parameter holding the batch class identifier.
	 */
	public static final String BATCH_CLASS_IDENTIFIER = "batchClassIdentifier";

	/**
	 * Size of the buffers used to copy the files of a request.
	 */
	public static int bufferSize = 8192;

	private WebServiceUtil() {
	}
}
