/*
 * Spring service that answers AdvancedKVExtractionChecksum lookups by handing the entity straight
 * to the injected DAO. It adds no logic of its own, so whatever the DAO returns reaches the caller
 * unchanged.
 */
package com.telrinex.dcma.datasynchronize.daoservices.impl;

import com.telrinex.dcma.da.domain.AdvancedKVExtraction;
import com.telrinex.dcma.datasynchronize.dao.AdvancedKVExtractionChecksumDao;
import com.telrinex.dcma.datasynchronize.daoservices.AdvancedKVExtractionChecksumService;
import com.telrinex.dcma.datasynchronize.domain.AdvancedKVExtractionChecksum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AdvancedKVExtractionChecksumServiceImpl implements AdvancedKVExtractionChecksumService {

	@Autowired
	private AdvancedKVExtractionChecksumDao advancedKVExtractionChecksumDao;
	
	/**
	 * Spring runs the DAO call inside a read-only transaction, opening one or joining the
	 * caller's.
	 */
	@Override
	@Transactional(readOnly = true)
	public AdvancedKVExtractionChecksum getChecksumByAdvKV(
			AdvancedKVExtraction advancedKVExtraction) {
		return advancedKVExtractionChecksumDao.getChecksumByAdvKV(advancedKVExtraction);
	}

}
