package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.User;

/**
 * This interface provide method for CRUD operations for table "User".
 */
public interface UserService {

	/**
	 * Add a user into the database.
	 * 
	 * @param user User
	 */
	void createUser(User user);

	/**
	 * Deletes a user from the database.
	 * 
	 * @param user User
	 */
	void deleteUser(User user);

	/**
	 * Updates a user in database.
	 * 
	 * @param user User
	 * @return user User
	 */
	User updateUser(User user);

	/**
	 * Fetches a user from the database.
	 * 
	 * @param username String
	 * @return user User
	 */
	User getUser(String username);

	/**
	 * Fetches a user from database on the basis of batchClass Identifier.
	 * 
	 * @param batchClassIdentifier String
	 * @return user User
	 */
	User getUserByBatchClassId(String batchClassIdentifier);
}
