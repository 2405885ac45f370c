package com.telrinex.gxt.core.server.security.service;

import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * <code>AuthorizationService</code> interface provides implementation for getting some user related data.
 * 
 */
public interface AuthorizationService {

	/**
	 * Gets role of current user.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @return {@link Set<String>}
	 */
	Set<String> getUserRoles(final HttpServletRequest request);

	/**
	 * Checks if current user role is super admin or not.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @return {@link boolean}
	 */
	boolean isSuperAdmin(final HttpServletRequest request);

	Set<String> getAllSuperAdminGroup(final HttpServletRequest request);
	
	/**
	 * Get all the groups.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @return {@link Set<String>}
	 */

	Set<String> getAllGroups(final HttpServletRequest request);

	/**
	 * Get all the users.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @return {@link Set<String>}
	 */

	Set<String> getAllUser(final HttpServletRequest request);
	
	/**
	 * Gets the user name of current user.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @return {@link String}
	 */
	String getUserName(final HttpServletRequest request);

	/**
	 * Gets the full name of current user.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @return {@link String}
	 */
	String getUserFullName(final HttpServletRequest request);

	/**
	 * Method is used for getting the full names of the given users.
	 * 
	 * @param userSet {@link Set<String>}
	 * @return {@link Map<String, String>} user details map
	 */
	Map<String, String> getFullNameofAllUsers(final Set<String> userSet);

	/**
	 * Gets the roles of the current user.
	 * @param httpRequest {@link HttpServletRequest}
	 * @return {@link Set} of roles
	 */
	Set<String> getCurrentUserRole(final HttpServletRequest httpRequest);

	/**
	 * Gets the mail id of a user.
	 *
	 * @param userName the user name
	 * @return the mail id of a user
	 */
	String getUserEmail(String userName);

	/**
	 * Gets all the users linked to a given group name.
	 *
	 * @param groupName the group name
	 * @return the all the users linked to a group
	 */
	Set<String> getGroupUsers(String groupName);

	/**
	 * Method for checking, if the user is the product's super admin or not.
	 * 
	 * @param httpRequest
	 * @return {@link boolean}
	 */
	boolean isTelrinexSuperAdmin(HttpServletRequest httpRequest);
}
