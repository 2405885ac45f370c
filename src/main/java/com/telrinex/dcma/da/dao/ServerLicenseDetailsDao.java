package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.ServerLicenseDetails;
import com.telrinex.dcma.util.exception.CryptographyException;

/**
 * This is the interface for ServerLicenseDetails class .
 * 
 */
public interface ServerLicenseDetailsDao extends Dao<ServerLicenseDetails> {

	/**
	 * Updates the server count.
	 * 
	 * @param serverCount
	 * @throws CryptographyException
	 */
	void updateServerLicenseDetails(int serverCount) throws CryptographyException;

	/**
	 * Updates the web service hits per day.
	 * 
	 * @param webServicePerDayHits
	 * @return boolean flag
	 * @throws CryptographyException
	 */
	boolean updateWebServiceHitsPerDay(int webServicePerDayHits) throws CryptographyException;

	/**
	 * This method will calculate the new value of number of images processed in server details. The new value will then be saved against
	 * the existing value.
	 * 
	 * @param imageCount {@link int}
	 * @return boolean flag
	 * @throws CryptographyException
	 */
	boolean updateImageCount(int imageCount) throws CryptographyException;

	/**
	 * This method will calculate the value of number of ide images processed in server details. The value will then be saved against the
	 * existing value.
	 * 
	 * @param ideImageCount {@link int}
	 * @throws CryptographyException
	 */
	void updateIdeImageCount(int ideImageCount) throws CryptographyException;

	/**
	 * This method retrieves the server details stored in the database.
	 * 
	 * @return {@link ServerLicenseDetails}
	 * @throws CryptographyException --This exception occurs when key available in the system is empty or null while decrypting data .
	 */
	ServerLicenseDetails getServerLicenseDetails() throws CryptographyException;
	
	/**
	 * <p>
	 * This method updates the columns, if they do not present in the table.
	 * </p>
	 */
	void updateServerLicenseDetailColumns() throws CryptographyException;

	/**
	 * This method will calculate the value of number of ICR Plus images processed in server details. The new value will then be saved
	 * against the existing value.
	 * 
	 * @param icrPlusImageCount
	 * @throws CryptographyException
	 */
	void updateIcrPlusImageCount(int icrPlusImageCount) throws CryptographyException;
}
