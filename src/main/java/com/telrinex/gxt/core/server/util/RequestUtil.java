package com.telrinex.gxt.core.server.util;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.fileupload.FileItem;

/**
 * Helpers for HTTP requests and their sessions.
 */
public final class RequestUtil {

	/**
	 * Encoding of the form fields of multi-part requests.
	 */
	private static final String UTF_8 = "UTF-8";

	private RequestUtil() {
	}

	/**
	 * @param request {@link HttpServletRequest}
	 * @param name name of the attribute.
	 * @return the attribute of the request's session, null if there is no session or no such attribute.
	 */
	public static Object getSessionAttribute(final HttpServletRequest request, final String name) {
		Object value = null;
		if (null != request && null != name) {
			// Passing false means reading never creates a session, so anonymous requests stay
			// without one.
			final HttpSession session = request.getSession(false);
			if (null != session) {
				value = session.getAttribute(name);
			}
		}
		return value;
	}

	/**
	 * @param request {@link HttpServletRequest}
	 * @param name name of the attribute.
	 * @return the set stored under the name in the request's session, null if there is none (or it is not a set).
	 */
	@SuppressWarnings("unchecked")
	public static Set<String> getSessionSetAttribute(final HttpServletRequest request, final String name) {
		final Object value = getSessionAttribute(request, name);
		// Any other type stored under the name reads as null instead of failing with a cast error;
		// the element types are not checked.
		return value instanceof Set ? (Set<String>) value : null;
	}

	/**
	 * Stores an attribute in the request's session, creating the session if needed.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @param name name of the attribute.
	 * @param value value of the attribute.
	 */
	public static void setSessionAttribute(final HttpServletRequest request, final String name, final Object value) {
		if (null != request && null != name) {
			// Passing true creates the session when none exists; a null request or name does
			// nothing.
			request.getSession(true).setAttribute(name, value);
		}
	}

	/**
	 * @param items the parts of a multi-part request.
	 * @return the plain form fields of the request: name to value (UTF-8).
	 */
	public static Map<String, String> getPostBodyParams(final List<FileItem> items) {
		final Map<String, String> params = new HashMap<String, String>();
		if (null != items) {
			for (FileItem item : items) {
				// File parts and null entries are skipped.
				if (null != item && item.isFormField()) {
					String value;
					try {
						// If UTF-8 is refused, the item's default encoding is used instead.
						value = item.getString(UTF_8);
					} catch (UnsupportedEncodingException unsupportedEncodingException) {
						value = item.getString();
					}
					// When a field name is repeated, only its last value is kept.
					params.put(item.getFieldName(), value);
				}
			}
		}
		return params;
	}
}
