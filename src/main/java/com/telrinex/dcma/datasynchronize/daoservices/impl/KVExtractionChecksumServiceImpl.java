/*
 * Read-only Spring service that finds the checksum record belonging to a given KV extraction. It
 * holds no logic of its own: Spring injects the DAO, and the single lookup method hands its
 * argument to it unchanged.
 */
package com.telrinex.dcma.datasynchronize.daoservices.impl;

import com.telrinex.dcma.da.domain.KVExtraction;
import com.telrinex.dcma.datasynchronize.dao.KVExtractionChecksumDao;
import com.telrinex.dcma.datasynchronize.daoservices.KVExtractionChecksumService;
import com.telrinex.dcma.datasynchronize.domain.KVExtractionChecksum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Class KVExtractionChecksumServiceImpl defines service for KVExtractionChecksum.
 * 
 * @see KVExtractionChecksumService
 */
@Service
public class KVExtractionChecksumServiceImpl implements KVExtractionChecksumService {

	/**
	 * kvExtractionChecksumDao of KVExtractionChecksumDao type.
	 */
	@Autowired
	private KVExtractionChecksumDao kvExtractionChecksumDao;

	/**
	 * The lookup runs inside a transaction marked read-only, so callers should not use it to write
	 * changes.
	 */
	@Override
	@Transactional(readOnly = true)
	public KVExtractionChecksum getChecksumByBatchClass(final KVExtraction kvExtraction) {

		// Nothing is checked or mapped here, and whatever the DAO returns is passed straight back
		// to the caller.
		return kvExtractionChecksumDao.getChecksumByBatchClass(kvExtraction);

	}
}
