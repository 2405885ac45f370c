package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.SecurityUser;

import java.util.Set;

/**
 * This interface is used to fetch and insert users.
 * 
 */
public interface SecurityUserDao extends Dao<SecurityUser> {

	/**
	 * This method will fetch all the roles of promoted capture users.
	 * 
	 * @param userName - String
	 * @return {@link Set<String>}
	 */
	Set<String> getUserRoles(final String userName);

	/**
	 * This method will fetch all the users except the telrinex specific roles.
	 * 
	 * @return {@link Set<String>}
	 */
	Set<String> getAllUser();

	/**
	 * This method will return true if any role of user is super admin.
	 * 
	 * @param userName- String
	 * @return boolean flag
	 */
	boolean isSuperAdmin(final String userName);

	/**
	 * This method will fetch all the user details of a given user name.
	 * 
	 * @param userName
	 * @return {@link SecurityUser}
	 */
	SecurityUser findSecurityUserByName(final String userName);

}
