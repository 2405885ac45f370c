package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.SecurityGroup;

import java.util.Set;

/**
 * The class provides methods for insert, update and fetch groups.
 * 
 */
public interface SecurityGroupDao extends Dao<SecurityGroup> {

	/**
	 * This method will fetch all the groups mapped to super admin role.
	 * 
	 * @return {@link Set<String>}
	 */
	Set<String> getAllSuperAdminGroups();

	/**
	 * This method will fetch all the groups of role other then super admin role.
	 * 
	 * @return {@link Set<String>}
	 */
	Set<String> getAllGroups();

	/**
	 * This method will fetch the group information for a particular group.
	 * 
	 * @param groupName
	 * @return {@link SecurityGroup}
	 */
	SecurityGroup findSecurityGroupByName(final String groupName);

	/**
	 * This method find all users for a given group name
	 * 
	 * @param groupName - String
	 * @return {@link Set<String>}
	 */
	Set<String> findGroupUsers(String groupName);
}
