package com.telrinex.gxt.core.client.ui.widget.util;

import com.google.gwt.user.client.Cookies;

import java.util.Date;

/**
 * Helpers for the cookies of the screens.
 */
public final class CookieUtil {

	/**
	 * Life of an ordinary cookie: thirty days.
	 */
	private static final long COOKIE_LIFE_MILLIS = 30L * 24 * 60 * 60 * 1000;

	/**
	 * Life of a lifetime cookie: ten years.
	 */
	private static final long LIFETIME_COOKIE_LIFE_MILLIS = 10L * 365 * 24 * 60 * 60 * 1000;

	private CookieUtil() {
	}

	/**
	 * @param name name of the cookie.
	 * @return its value, null if not set.
	 */
	public static String getCookieValue(final String name) {
		// A null name returns null without asking the browser.
		return null == name ? null : Cookies.getCookie(name);
	}

	/**
	 * Stores a cookie for thirty days.
	 * 
	 * @param name name of the cookie.
	 * @param value value of the cookie.
	 */
	public static void storeCookie(final String name, final String value) {
		// Thirty days is 2,592,000,000 ms, which is past the int range, so the life is kept as a
		// long.
		store(name, value, COOKIE_LIFE_MILLIS);
	}

	/**
	 * Stores a cookie that does not expire in practice (ten years).
	 * 
	 * @param name name of the cookie.
	 * @param value value of the cookie.
	 */
	public static void storeLifetimeCookie(final String name, final String value) {
		store(name, value, LIFETIME_COOKIE_LIFE_MILLIS);
	}

	private static void store(final String name, final String value, final long lifeMillis) {
		// A null name stores nothing and gives no error.
		if (null != name) {
			// A null value is stored as the empty string. The expiry is counted from now, so
			// storing again pushes it back.
			Cookies.setCookie(name, null == value ? "" : value, new Date(new Date().getTime() + lifeMillis));
		}
	}
}
