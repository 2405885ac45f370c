package com.telrinex.dcma.datasynchronize.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.KVExtraction;
import com.telrinex.dcma.datasynchronize.domain.KVExtractionChecksum;

/**
 * This provides interface for dealing with KVExtraction checksum table.
 * @see CacheableDao<>, KVExtractionChecksum 
 */
public interface KVExtractionChecksumDao extends CacheableDao<KVExtractionChecksum> {
	
	/**
	 * This will find record from KVExtractionChecksum for given kvExtraction
	 * @param kvExtraction
	 * @return KVExtractionChecksum
	 */
	KVExtractionChecksum getChecksumByBatchClass(KVExtraction kvExtraction);
	
}
