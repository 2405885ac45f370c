package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.User;

/**
 * UserDao is the interface for user data access object.
 * 
 * 
 */
public interface UserDao extends Dao<User> {

	/**
	 * This method retrieves the user based on user name.
	 * 
	 * @param userName the user name
	 * @return {@link User} the user object
	 */
	User getUser(final String userName);

	/**
	 * This method retrieves the user based on BatchClass Id.
	 * 
	 * @param batchClassId the BatchClass Id
	 * @return {@link User} the user object
	 */
	User getUserByBatchClassId(final String batchClassId);

}
