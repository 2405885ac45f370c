package com.telrinex.gxt.core.server.security.service.impl;

import com.telrinex.dcma.batch.service.TelrinexContext;
import com.telrinex.dcma.user.service.UserConnectivityService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.security.service.AuthorizationService;
import com.telrinex.gxt.core.server.util.RequestUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Authorization of users signed in through the servlet container (basic authentication): the user is the container's remote user,
 * the groups come from the users file through {@link AuthenticationHelper}, and are kept in the session.
 */
public class BasicAuthorizer implements AuthorizationService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(BasicAuthorizer.class);

	/**
	 * Session attribute of the user's groups.
	 */
	protected static final String USER_GROUP = "userGroup";

	/**
	 * Session attribute of the super admin flag.
	 */
	protected static final String IS_SUPER_ADMIN = "isSuperAdmin";

	@Override
	public Set<String> getUserRoles(final HttpServletRequest request) {
		// Groups are kept in the session, so the users file is read only when the session holds no
		// set under this name.
		Set<String> userGroups = RequestUtil.getSessionSetAttribute(request, USER_GROUP);
		if (null == userGroups) {
			final String userName = getUserName(request);
			if (null != userName) {
				AuthenticationHelper.INSTANCE.addUserGroupsToSession(request, userName);
				// Read back from the session, because the helper stores the groups there instead
				// of returning them.
				userGroups = RequestUtil.getSessionSetAttribute(request, USER_GROUP);
			}
		}
		LOGGER.debug("Groups of the user: ", userGroups);
		// Never null: a request with no user, or with no groups stored, gets an empty set.
		return null == userGroups ? Collections.<String> emptySet() : userGroups;
	}

	@Override
	public boolean isSuperAdmin(final HttpServletRequest request) {
		Boolean isSuperAdmin = (Boolean) RequestUtil.getSessionAttribute(request, IS_SUPER_ADMIN);
		// Looked up only while no flag is stored; once a flag is stored, true or false, it is not
		// checked again in that session.
		if (null == isSuperAdmin && null != request && null != getUserName(request)) {
			AuthenticationHelper.INSTANCE.addSuperAdminToSession(request);
			isSuperAdmin = (Boolean) RequestUtil.getSessionAttribute(request, IS_SUPER_ADMIN);
			// The flag is forced to true and stored when the helper finds the user's groups make a
			// super admin.
			if (!Boolean.TRUE.equals(isSuperAdmin) && AuthenticationHelper.INSTANCE.isSuperAdmin(getUserRoles(request))) {
				isSuperAdmin = Boolean.TRUE;
				RequestUtil.setSessionAttribute(request, IS_SUPER_ADMIN, isSuperAdmin);
			}
		}
		return Boolean.TRUE.equals(isSuperAdmin);
	}

	@Override
	public Set<String> getAllSuperAdminGroup(final HttpServletRequest request) {
		return TelrinexContext.get(UserConnectivityService.class).getAllSuperAdminGroups();
	}

	/**
	 * The groups known are the super admin groups and the groups of the users file.
	 */
	@Override
	public Set<String> getAllGroups(final HttpServletRequest request) {
		// The LinkedHashSet lists super admin groups first and keeps a group named in both lists
		// only once.
		final Set<String> allGroups = new LinkedHashSet<String>(getAllSuperAdminGroup(request));
		allGroups.addAll(TelrinexContext.get(UserConnectivityService.class).getAllGroups());
		return allGroups;
	}

	/**
	 * The users of the users file.
	 */
	@Override
	public Set<String> getAllUser(final HttpServletRequest request) {
		return TelrinexContext.get(UserConnectivityService.class).getAllUsers();
	}

	@Override
	public String getUserName(final HttpServletRequest request) {
		// Null when there is no request or the container has not signed anyone in.
		return null == request ? null : request.getRemoteUser();
	}

	@Override
	public String getUserFullName(final HttpServletRequest request) {
		// No separate full name is known, so the user name stands in.
		return getUserName(request);
	}

	@Override
	public Map<String, String> getFullNameofAllUsers(final Set<String> userSet) {
		final Map<String, String> fullNames = new HashMap<String, String>();
		if (null != userSet) {
			for (String user : userSet) {
				// Each user maps to their own name.
				fullNames.put(user, user);
			}
		}
		return fullNames;
	}

	@Override
	public Set<String> getCurrentUserRole(final HttpServletRequest httpRequest) {
		return getUserRoles(httpRequest);
	}

	/**
	 * No mail directory is connected; users have no e-mail address.
	 */
	@Override
	public String getUserEmail(final String userName) {
		return null;
	}

	/**
	 * The users of the users file that are in the group.
	 */
	@Override
	public Set<String> getGroupUsers(final String groupName) {
		final UserConnectivityService userConnectivityService = TelrinexContext.get(UserConnectivityService.class);
		final Set<String> users = new HashSet<String>();
		// Reads every user's groups in turn, so the cost grows with the number of users.
		for (String user : userConnectivityService.getAllUsers()) {
			if (userConnectivityService.getUserGroups(user).contains(groupName)) {
				users.add(user);
			}
		}
		return users;
	}

	@Override
	public boolean isTelrinexSuperAdmin(final HttpServletRequest httpRequest) {
		return isSuperAdmin(httpRequest);
	}
}
