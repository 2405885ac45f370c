package com.telrinex.dcma.datasynchronize.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.RegexValidation;
import com.telrinex.dcma.datasynchronize.domain.RegexValidationChecksum;

/**
 * This provides interface for dealing with RegexValidationChecksum table.
 * @see CacheableDao<>, RegexValidationChecksum 
 */
public interface RegexValidationChecksumDao extends CacheableDao<RegexValidationChecksum> {
	
	/**
	 * This will find record from RegexValidationChecksum for given regexValidation
	 * @param regexValidation
	 * @return RegexValidationChecksum
	 */
	RegexValidationChecksum getChecksumByBatchClass(RegexValidation regexValidation);
	
}
