/*
 * Answers group, role and user questions by combining claims already stored in the HTTP session
 * with group and user lists fetched from the platform REST client. Most lookups cache their result
 * as a session attribute, so only the first call in a session reaches the platform and later calls
 * return the cached set. Group sets built by getUserRoles, getCurrentUserRole and getAllGroups
 * also merge the matching group objects, keyed by name, into a shared session map through
 * updateGroupIdNameMap. getUserRoles and getCurrentUserRole share the userGroup cache, so
 * whichever runs first in a session fills it.
 */
package com.telrinex.gxt.core.server.security.service.impl;

import com.telrinex.dcma.apm.constant.APMCustomEvents;
import com.telrinex.dcma.apm.event.publisher.ApmEventPublisher;
import com.telrinex.dcma.auth0.config.PlatformApiPropertiesConfiguration;
import com.telrinex.dcma.auth0.dto.PlatformGroup;
import com.telrinex.dcma.auth0.dto.PlatformUsers;
import com.telrinex.dcma.auth0.service.PlatformRestClient;
import com.telrinex.dcma.batch.service.TelrinexContext;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.security.service.AuthorizationService;
import com.telrinex.gxt.core.server.util.RequestUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

public class Auth0Authorizer implements AuthorizationService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(Auth0Authorizer.class);

	/**
	 * Shared instance field: each method that uses it assigns it from TelrinexContext first, so no
	 * method relies on a value left by another.
	 */
	PlatformRestClient platformRestClient;

	@Override
	public Set<String> getUserRoles(final HttpServletRequest httpServletRequest) {
		LOGGER.debug("Getting all groups.");

		Set<String> userGroupSet = RequestUtil.getSessionSetAttribute(httpServletRequest, "userGroup");

		if (null == userGroupSet) {
			// The groups claim holds group ids, which are matched against each platform group's id
			// and turned into names. For example, claim [g1] with platform groups g1=Admins and
			// g2=Users yields {Admins}.
			List<String> rolesIds = (List<String>) RequestUtil.getSessionAttribute(httpServletRequest, "https://telrinex.io/groups");
			// A missing or empty claim returns an empty set without caching it, so later calls
			// read the claim again.
			if (CollectionUtil.isEmpty(rolesIds)) {
				return Collections.emptySet();
			}
			Map<String, PlatformGroup> groupNameMap = new HashMap<String, PlatformGroup>();
			userGroupSet = new HashSet<String>();
			platformRestClient = TelrinexContext.get(PlatformRestClient.class);
			List<PlatformGroup> platformGroups = platformRestClient.fetchSemantikGroups();

			for (PlatformGroup platformGroup : platformGroups) {
				if (rolesIds.contains(platformGroup.getId())) {
					userGroupSet.add(platformGroup.getName());
					groupNameMap.put(platformGroup.getName(), platformGroup);
				}
			}
			// Only the matched groups are merged into the session's name-to-group map.
			updateGroupIdNameMap(httpServletRequest, groupNameMap);

			String userFullName = (String) httpServletRequest.getSession().getAttribute("userFullName");
			RequestUtil.setSessionAttribute(httpServletRequest, "userGroup", userGroupSet);

			// The login event is published only on the call that builds the set, not on calls
			// served from the cache.
			ApmEventPublisher apmEventPublisher = TelrinexContext.get(ApmEventPublisher.class);
			apmEventPublisher.publishAPMEvent(getClass().getCanonicalName(), APMCustomEvents.USER_LOGIN_EVENT, userFullName, userGroupSet);

		}
		LOGGER.debug("Groups set is: ", userGroupSet);
		return userGroupSet;
	}

	@Override
	public boolean isSuperAdmin(final HttpServletRequest httpServletRequest) {
		// A cached Boolean wins. Otherwise the roles claim, not the groups claim, is checked for
		// the configured super-admin role id, and the answer is cached whether true or false.
		Boolean isSuperAdmin = (Boolean) RequestUtil.getSessionAttribute(httpServletRequest, "isSuperAdmin");
		List<String> rolesIds = (List<String>) RequestUtil.getSessionAttribute(httpServletRequest, "https://telrinex.io/roles");
		if (null == isSuperAdmin) {
			isSuperAdmin = false;
			PlatformApiPropertiesConfiguration platformConfiguration = TelrinexContext.get(PlatformApiPropertiesConfiguration.class);
			if (CollectionUtil.isNotEmpty(rolesIds)) {
				isSuperAdmin = rolesIds.contains(platformConfiguration.getSemantikSuperAdminRole());
			}
			// AuthenticationHelper.addSuperAdminToSession writes the same isSuperAdmin key from
			// group membership, so whichever runs first in a session decides the cached value.
			RequestUtil.setSessionAttribute(httpServletRequest, "isSuperAdmin", isSuperAdmin);
		}
		return isSuperAdmin;
	}

	@Override
	public Set<String> getAllSuperAdminGroup(HttpServletRequest httpServletRequest) {
		Set<String> superAdminGroupSet = RequestUtil.getSessionSetAttribute(httpServletRequest, "allSuperAdminGroups");
		// Check if already present in session
		if (null == superAdminGroupSet) {
			PlatformApiPropertiesConfiguration platformConfiguration = TelrinexContext.get(PlatformApiPropertiesConfiguration.class);
			String platformAdminRole = platformConfiguration.getSemantikSuperAdminRole();
			PlatformRestClient platformRestClient = TelrinexContext.get(PlatformRestClient.class);
			
			// A group counts when any of its roles has the configured super-admin role id; for
			// example, role id R on group Ops puts Ops in the set. A result with no such group is
			// still cached, as an empty set.
			List<PlatformGroup> platformGroups = platformRestClient.fetchSemantikGroups();
			// Groups having the super admin role
			superAdminGroupSet = platformGroups.stream()
					.filter(platformGroup -> platformGroup.getRoles().stream()
							.anyMatch(platformRoles -> platformRoles.getId().equals(platformAdminRole) ))
					.map(PlatformGroup::getName).collect(Collectors.toSet());
			RequestUtil.setSessionAttribute(httpServletRequest, "allSuperAdminGroups", superAdminGroupSet);
		}
		return superAdminGroupSet;
	}

	@Override
	public Set<String> getAllGroups(final HttpServletRequest httpServletRequest) {
		LOGGER.debug("Getting all groups.");
		Set<String> allGroupsSet = RequestUtil.getSessionSetAttribute(httpServletRequest, "allGroups");
		// Every platform group is included and merged into the name map; a later group with a
		// repeated name replaces the earlier map entry.
		if (null == allGroupsSet) {
			platformRestClient = TelrinexContext.get(PlatformRestClient.class);
			List<PlatformGroup> platformGroups = platformRestClient.fetchSemantikGroups();
			allGroupsSet = new HashSet<String>();
			Map<String, PlatformGroup> groupNameMap = new HashMap<String, PlatformGroup>();
			for (PlatformGroup platformGroup : platformGroups) {
				allGroupsSet.add(platformGroup.getName());
				groupNameMap.put(platformGroup.getName(), platformGroup);
			}
			updateGroupIdNameMap(httpServletRequest, groupNameMap);
			RequestUtil.setSessionAttribute(httpServletRequest, "allGroups", allGroupsSet);
		}
		LOGGER.debug("Groups set is: ", allGroupsSet);
		return allGroupsSet;
	}

	@Override
	public Set<String> getAllUser(final HttpServletRequest httpServletRequest) {
		LOGGER.debug("Getting all users.");
		// Users are collected by e-mail, so users sharing an e-mail collapse into one entry.
		Set<String> allUserSet = RequestUtil.getSessionSetAttribute(httpServletRequest, "allUsers");
		if (null == allUserSet) {
			platformRestClient = TelrinexContext.get(PlatformRestClient.class);
			List<PlatformUsers> platformUsers = platformRestClient.fetchSemantikUsers();
			allUserSet = new HashSet<String>();
			for (PlatformUsers platformUser : platformUsers) {
				allUserSet.add(platformUser.getEmail());
			}
			RequestUtil.setSessionAttribute(httpServletRequest, "allUsers", allUserSet);
		}
		LOGGER.debug("All user set is: ", allUserSet);
		return allUserSet;

	}

	@Override
	public String getUserName(HttpServletRequest httpServletRequest) {
		LOGGER.debug("Getting user email from the session.");

		// The user name returned here is the e-mail stored in the session under userEmail.
		return (String) RequestUtil.getSessionAttribute(httpServletRequest, "userEmail");
	}

	@Override
	public String getUserFullName(final HttpServletRequest httpServletRequest) {
		// Reads the session's userName attribute, whereas getUserRoles reads userFullName for its
		// login event.
		return (String) RequestUtil.getSessionAttribute(httpServletRequest, "userName");
	}

	@Override
	public Map<String, String> getFullNameofAllUsers(final Set<String> allUserCommonName) {
		// No full names are looked up: each common name maps to null, and a null input yields null
		// rather than an empty map.
		Map<String, String> allUserFullName = null;
		if (allUserCommonName == null) {
			LOGGER.info("Set of Common Names of the users is empty. Returning null...");
		} else {
			allUserFullName = new HashMap<String, String>(allUserCommonName.size());
			for (String commonName : allUserCommonName) {
				allUserFullName.put(commonName, null);
			}
		}
		return allUserFullName;
	}

	@Override
	public Set<String> getCurrentUserRole(final HttpServletRequest httpServletRequest) {
		// Builds the same userGroup cache and name map as getUserRoles, but publishes no login
		// event.
		Set<String> userGroupSet = RequestUtil.getSessionSetAttribute(httpServletRequest, "userGroup");
		if (userGroupSet == null) {
			platformRestClient = TelrinexContext.get(PlatformRestClient.class);
			List<PlatformGroup> platformGroups = platformRestClient.fetchSemantikGroups();
			List<String> rolesIds = (List<String>) RequestUtil.getSessionAttribute(httpServletRequest, "https://telrinex.io/groups");
			if (CollectionUtil.isEmpty(rolesIds)) {
				return Collections.emptySet();
			}
			userGroupSet = new HashSet<String>();
			Map<String, PlatformGroup> groupNameMap = new HashMap<String, PlatformGroup>();
			for (PlatformGroup platformGroup : platformGroups) {
				if (rolesIds.contains(platformGroup.getId())) {
					userGroupSet.add(platformGroup.getName());
					groupNameMap.put(platformGroup.getName(), platformGroup);
				}
			}
			updateGroupIdNameMap(httpServletRequest, groupNameMap);

			RequestUtil.setSessionAttribute(httpServletRequest, "userGroup", userGroupSet);

		}
		return userGroupSet;
	}

	@Override
	public String getUserEmail(final String userCommonName) {
		// The common name is used as the e-mail
		return userCommonName;
	}

	@Override
	public Set<String> getGroupUsers(String groupName) {
		LOGGER.debug("Getting all user for given group{}", groupName);
		// Nothing here is cached in the session, so each call can make up to three platform
		// requests: all groups, the named group by id, and all users.
		platformRestClient = TelrinexContext.get(PlatformRestClient.class);

		List<PlatformGroup> platformGroups = platformRestClient.fetchSemantikGroups();
		List<PlatformGroup> groupList = null;
		Set<String> groupUsers = new HashSet<String>();

		if (CollectionUtil.isEmpty(platformGroups)) {
			return Collections.emptySet();
		}
		// Only the first group whose name matches exactly is used. A missing group, id or group
		// lookup returns an empty set.
		groupList = platformGroups.stream().filter(e -> groupName.equals(e.getName())).collect(Collectors.toList());
		if (CollectionUtil.isEmpty(groupList)) {
			return Collections.emptySet();
		}
		String groupId = groupList.get(0).getId();
		if (groupId == null) {
			return Collections.emptySet();
		}
		PlatformGroup group = platformRestClient.fetchSemantikGroupById(groupId);
		if (group == null) {
			return Collections.emptySet();
		}
		List<PlatformUsers> PlatformGroupUsers = group.getUsers();
		List<PlatformUsers> allUser = platformRestClient.fetchSemantikUsers();

		// Group members are matched to the full user list by id to get their e-mails. For example,
		// members a and b against users a, b and c give the e-mails of a and b.
		if (CollectionUtil.isNotEmpty(allUser) && CollectionUtil.isNotEmpty(PlatformGroupUsers)) {
			List<PlatformUsers> result = allUser.stream()
					.filter(user -> PlatformGroupUsers.stream().anyMatch(groupUser -> groupUser.getId().equals(user.getId())))
					.collect(Collectors.toList());
			result.forEach(user -> groupUsers.add(user.getEmail()));
		}

		return groupUsers;
	}

	@Override
	public boolean isTelrinexSuperAdmin(HttpServletRequest httpServletRequest) {
		// Returns false for every request in this implementation.
		return false;
	}

	/**
	 * The session map is keyed by group name. An existing map is updated in place and stored
	 * again, and an empty or null update leaves the session untouched.
	 */
	private void updateGroupIdNameMap(final HttpServletRequest httpServletRequest, final Map<String, PlatformGroup> mapToUpdate) {
		if (null == mapToUpdate || mapToUpdate.isEmpty()) {
			return;
		}
		Map<String, PlatformGroup> groupIdNameMap = (Map<String, PlatformGroup>) RequestUtil.getSessionAttribute(httpServletRequest,
				"SemantikGroupName");

		if (null == groupIdNameMap) {
			groupIdNameMap = mapToUpdate;
		} else {
			groupIdNameMap.putAll(mapToUpdate);
		}
		RequestUtil.setSessionAttribute(httpServletRequest, "SemantikGroupName", groupIdNameMap);

	}
}
