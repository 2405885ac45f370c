package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.WebScannerUsers;

/**
 * This interface is used to fetch and insert users.
 * 
 */
public interface WebScannerUsersDao extends Dao<WebScannerUsers> {

	/**
	 * This method will fetch all the web scanner user details of a given user name.
	 * 
	 * @param userName
	 * @return {@link WebScannerUsers}
	 */
	WebScannerUsers getUserEntry(final String userName);

	/**
	 * This method will insert a web scanner user entry.
	 * 
	 * @param webScannerUser {@link WebScannerUsers}
	 * @return boolean flag
	 */
	boolean insertUserEntry(final WebScannerUsers webScannerUser);

	/**
	 * This method will update the web scanner user entry.
	 * 
	 * @param webScannerUser {@link WebScannerUsers}
	 * @return boolean flag
	 */
	boolean updateUserEntry(final WebScannerUsers webScannerUser);

	/**
	 * This method will remove the web scanner user entry.
	 * 
	 * @param userName - String
	 * @return boolean flag
	 */
	boolean removeUserEntry(final String userName);
}
