package com.telrinex.gxt.core.server.security.service.impl;

import javax.servlet.FilterConfig;
import javax.servlet.http.HttpServletRequest;

/**
 * Authentication through a single sign-on front end: the session is filled for the user the front end names.
 */
public class SSOAuthenticator extends BasicAuthenticator {

	/**
	 * Reads the user name as {@link SSOAuthorizer} does.
	 */
	private final SSOAuthorizer authorizer = new SSOAuthorizer();

	@Override
	public void setUserDetails(final HttpServletRequest httpRequest, final FilterConfig filterConfig) {
		// Taken from the front end's header, or else from the container's remote user.
		final String userName = authorizer.getUserName(httpRequest);
		if (null != userName) {
			AuthenticationHelper.INSTANCE.addUserGroupsToSession(httpRequest, userName);
			// The groups are read back through the authorizer from the session the helper has just
			// filled.
			if (AuthenticationHelper.INSTANCE.isSuperAdmin(authorizer.getUserRoles(httpRequest))) {
				// Stored only when true; when left unset, BasicAuthorizer.isSuperAdmin works the
				// flag out later. The attribute name must stay equal to
				// BasicAuthorizer.IS_SUPER_ADMIN.
				httpRequest.getSession(true).setAttribute(IS_SUPER_ADMIN_ATTRIBUTE, Boolean.TRUE);
			}
			if (null != filterConfig && null == httpRequest.getSession(true).getAttribute(LOGOUT_URL)) {
				httpRequest.getSession(true).setAttribute(LOGOUT_URL, filterConfig.getInitParameter(LOGOUT_URL));
			}
		} else {
			// Reached only when neither the header nor the remote user names anyone; the base
			// class then logs that details cannot be set.
			super.setUserDetails(httpRequest, filterConfig);
		}
	}

	/**
	 * Session attribute of the super admin flag.
	 */
	private static final String IS_SUPER_ADMIN_ATTRIBUTE = "isSuperAdmin";
}
