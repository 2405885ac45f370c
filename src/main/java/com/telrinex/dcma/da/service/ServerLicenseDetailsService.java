package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.ServerLicenseDetails;
import com.telrinex.dcma.util.exception.CryptographyException;

/**
 * Service of the license counters, {@link ServerLicenseDetails}.
 */
public interface ServerLicenseDetailsService {

	/**
	 * Adds to the stored IDE image count.
	 * 
	 * @param imageCount int number of images to add
	 * @throws CryptographyException when the stored count cannot be decrypted or encrypted
	 */
	void updateIdeImageCount(int imageCount) throws CryptographyException;
}
