package com.telrinex.gxt.admin.server.util;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

/**
 * Helpers for the upload and download servlets of the batch class management.
 */
public final class ServletUtil {

	private ServletUtil() {
	}

	/**
	 * Answers the request with the given status code and a plain text message.
	 * 
	 * @param statusCode HTTP status code
	 * @param message text of the answer
	 * @param response {@link HttpServletResponse}
	 * @throws IOException when the answer cannot be written
	 */
	public static void respondCodeAndMessage(final int statusCode, final String message, final HttpServletResponse response)
			throws IOException {
		response.setStatus(statusCode);
		response.setContentType("text/plain");
		response.setCharacterEncoding("UTF-8");
		final PrintWriter writer = response.getWriter();
		writer.write(null == message ? "" : message);
		writer.flush();
	}
}
