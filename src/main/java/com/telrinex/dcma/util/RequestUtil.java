package com.telrinex.dcma.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Session attributes of the HTTP requests.
 */
public final class RequestUtil {

	private RequestUtil() {
	}

	/**
	 * @param request {@link HttpServletRequest}
	 * @param name {@link String}
	 * @return {@link Object} the session attribute of the name; null when there is no session or no such attribute
	 */
	public static Object getSessionAttribute(final HttpServletRequest request, final String name) {
		// getSession(false) never opens a session, so reading an attribute does not create one.
		final HttpSession session = null == request ? null : request.getSession(false);
		return null == session ? null : session.getAttribute(name);
	}

	/**
	 * Stores an attribute in the session of the request, opening one when there is none.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @param name {@link String}
	 * @param value {@link Object}
	 */
	public static void setSessionAttribute(final HttpServletRequest request, final String name, final Object value) {
		if (null != request) {
			// getSession(true) opens a session when none exists; a null request is ignored.
			request.getSession(true).setAttribute(name, value);
		}
	}
}
