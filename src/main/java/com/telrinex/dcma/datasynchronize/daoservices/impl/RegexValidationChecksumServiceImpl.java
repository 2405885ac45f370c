/*
 * Spring service that returns the checksum record linked to a regex validation. It passes each
 * request to the injected RegexValidationChecksumDao and adds only transaction handling around
 * that call.
 */
package com.telrinex.dcma.datasynchronize.daoservices.impl;

import com.telrinex.dcma.da.domain.RegexValidation;
import com.telrinex.dcma.datasynchronize.dao.RegexValidationChecksumDao;
import com.telrinex.dcma.datasynchronize.daoservices.RegexValidationChecksumService;
import com.telrinex.dcma.datasynchronize.domain.RegexValidationChecksum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * This class implements the <code>RegexValidationChecksumService</code> interface and defines all the required methods.
 * 
 * @see RegexValidationChecksumService
 */
@Service
public class RegexValidationChecksumServiceImpl implements RegexValidationChecksumService {

	/**
	 * regexValidationChecksumDao of RegexValidationChecksumDao type.
	 */
	@Autowired
	private RegexValidationChecksumDao regexValidationChecksumDao;
	
	/**
	 * regexServiceFlag of boolean type.
	 */
	public static boolean regexServiceFlag;

	/**
	 * The lookup runs in a read-only transaction, so it suits reads only and should not be relied
	 * on to save changes to the returned entity.
	 */
	@Override
	@Transactional(readOnly = true)
	public RegexValidationChecksum getChecksumByBatchClass(final RegexValidation regexValidation) {

		// The argument goes to the DAO as given, with no null check, and the DAO's result is
		// returned unchanged.
		return regexValidationChecksumDao.getChecksumByBatchClass(regexValidation);

	}
}
