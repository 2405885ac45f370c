package com.telrinex.gxt.core.server.security.service.impl;

import com.telrinex.dcma.batch.service.TelrinexContext;
import com.telrinex.dcma.user.service.UserConnectivityService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.util.RequestUtil;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Singleton that fills session attributes for super-admin status and user groups through a
 * connectivity service taken from TelrinexContext. Both session methods compute only when their
 * attribute is absent, so the first value stored in a session persists.
 */
public enum AuthenticationHelper {

	INSTANCE;
	
	/**
	 * Resolved once when the enum initialises, so TelrinexContext must already provide the service
	 * when INSTANCE is first used.
	 */
	private UserConnectivityService userConnectivityService = TelrinexContext.get(UserConnectivityService.class);
	
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(AuthenticationHelper.class);
	
	public void addSuperAdminToSession(final HttpServletRequest request){
		// check if super admin
		LOGGER.debug("Checking if the logged in user is super admin.");
		Boolean isSuperAdmin = (Boolean) RequestUtil.getSessionAttribute(request, "isSuperAdmin");
		if(Objects.isNull(isSuperAdmin)){
			isSuperAdmin = Boolean.FALSE;
			final Set<String> allSuperAdminGroups = userConnectivityService.getAllSuperAdminGroups();
			for(final String superAdminGroup: allSuperAdminGroups){
				// Membership is checked through the container's isUserInRole for each super-admin
				// group, stopping at the first match.
				if(request.isUserInRole(superAdminGroup)){
					isSuperAdmin = Boolean.TRUE;
					break;
				}
			}
			RequestUtil.setSessionAttribute(request, "isSuperAdmin", isSuperAdmin);
		}
	}
	
	public void addUserGroupsToSession(final HttpServletRequest request,final String username){
		final Set<String> userGroups = RequestUtil.getSessionSetAttribute(request, "userGroup");
		if(Objects.isNull(userGroups)){
			final Set<String> allUserGroups = userConnectivityService.getUserGroups(username);
			RequestUtil.setSessionAttribute(request, "userGroup", allUserGroups);			
		} 
	}
	
	public boolean isSuperAdmin(final Set<String> userGroups){
		Set<String> supAdmGroups = userConnectivityService.getAllSuperAdminGroups();
		// True when the two sets share at least one group. userGroups must not be null, because
		// Collections.disjoint rejects a null collection.
		return !Collections.disjoint(userGroups, supAdmGroups);
	}
}
