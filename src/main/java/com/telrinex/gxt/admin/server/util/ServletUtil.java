package com.telrinex.gxt.admin.server.util;

import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

/**
 * Helpers for the upload and download servlets of the batch class management.
 */
public final class ServletUtil {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ServletUtil.class);

	private ServletUtil() {
	}

	/**
	 * Answers the request with the given status code and a plain text message.
	 * 
	 * @param statusCode HTTP status code
	 * @param message text of the answer
	 * @param response {@link HttpServletResponse}; when the answer cannot be written (the client is gone), that is
	 *            logged
	 */
	public static void respondCodeAndMessage(final int statusCode, final String message, final HttpServletResponse response) {
		response.setStatus(statusCode);
		response.setContentType("text/plain");
		// Set before getWriter, since the encoding of the writer is fixed once it is obtained.
		response.setCharacterEncoding("UTF-8");
		try {
			final PrintWriter writer = response.getWriter();
			// A null message gives an empty body with the status.
			writer.write(null == message ? "" : message);
			writer.flush();
		} catch (final IOException writeFailure) {
			LOGGER.error(writeFailure, "Could not write the answer: ", message);
		}
	}
}
