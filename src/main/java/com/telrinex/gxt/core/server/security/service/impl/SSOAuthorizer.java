package com.telrinex.gxt.core.server.security.service.impl;

import javax.servlet.http.HttpServletRequest;

/**
 * Authorization of users signed in through a single sign-on front end: the user name comes from the header the front end sets
 * (setting "sso.user_header", default "REMOTE_USER"), or the container's remote user; groups as for basic authentication.
 */
public class SSOAuthorizer extends BasicAuthorizer {

	/**
	 * System property naming the header that carries the user name.
	 */
	private static final String USER_HEADER_SETTING = "sso.user_header";

	@Override
	public String getUserName(final HttpServletRequest request) {
		String userName = null;
		if (null != request) {
			// The property is read on every call; without it, the header "REMOTE_USER" is used.
			userName = request.getHeader(System.getProperty(USER_HEADER_SETTING, "REMOTE_USER"));
			// A blank header counts as absent; a name that is not blank is used as sent, without
			// trimming.
			if (null == userName || userName.trim().isEmpty()) {
				userName = request.getRemoteUser();
			}
		}
		return userName;
	}
}
