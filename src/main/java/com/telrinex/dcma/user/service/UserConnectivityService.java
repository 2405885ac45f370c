package com.telrinex.dcma.user.service;

import java.util.Set;

/**
 * Looks up the groups of the users in the user store.
 */
public interface UserConnectivityService {

	/**
	 * @return {@link Set} the groups whose members are super administrators
	 */
	Set<String> getAllSuperAdminGroups();

	/**
	 * @param userName {@link String}
	 * @return {@link Set} the groups the user belongs to; empty for an unknown user
	 */
	Set<String> getUserGroups(String userName);

	/**
	 * @return {@link Set} all groups of the user store
	 */
	Set<String> getAllGroups();

	/**
	 * @return {@link Set} the names of all users of the user store
	 */
	Set<String> getAllUsers();
}
