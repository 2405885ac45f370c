package com.telrinex.gxt.core.server.security.service.impl;

import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.util.RequestUtil;
import com.telrinex.gxt.core.server.security.service.AuthenticationService;

import javax.servlet.FilterConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Authentication through the servlet container (basic authentication): the session is filled with the user's groups and super
 * admin flag once signed in, and logging out ends the session.
 */
public class BasicAuthenticator implements AuthenticationService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(BasicAuthenticator.class);

	/**
	 * Filter parameter and session attribute of the page shown after logging out.
	 */
	protected static final String LOGOUT_URL = "logoutUrl";

	@Override
	public String logout(final HttpServletRequest httpRequest) {
		String logoutUrl = null;
		if (null != httpRequest) {
			// Read before the session is invalidated, because the attribute goes with the session.
			logoutUrl = (String) RequestUtil.getSessionAttribute(httpRequest, LOGOUT_URL);
			// Passing false means logging out never creates a session just to end it.
			final HttpSession session = httpRequest.getSession(false);
			if (null != session) {
				session.invalidate();
				LOGGER.info("Session is successfully in-validated");
			}
		}
		// Null when the request is null, there is no session, or no logout page was stored.
		return logoutUrl;
	}

	@Override
	public void setUserDetails(final HttpServletRequest httpRequest, final FilterConfig filterConfig) {
		// Nothing is stored unless the container has signed the user in, so the session is left
		// without groups or flag.
		if (null != httpRequest && null != httpRequest.getRemoteUser()) {
			AuthenticationHelper.INSTANCE.addUserGroupsToSession(httpRequest, httpRequest.getRemoteUser());
			AuthenticationHelper.INSTANCE.addSuperAdminToSession(httpRequest);
			// Only the first call stores the page and later calls keep it; the stored value is
			// null when the filter has no such parameter.
			if (null != filterConfig && null == RequestUtil.getSessionAttribute(httpRequest, LOGOUT_URL)) {
				RequestUtil.setSessionAttribute(httpRequest, LOGOUT_URL, filterConfig.getInitParameter(LOGOUT_URL));
			}
		} else {
			LOGGER.error("Request is null or not signed in, user details cannot be set");
		}
	}
}
