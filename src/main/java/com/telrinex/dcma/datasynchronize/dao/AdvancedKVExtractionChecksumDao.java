package com.telrinex.dcma.datasynchronize.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.AdvancedKVExtraction;
import com.telrinex.dcma.datasynchronize.domain.AdvancedKVExtractionChecksum;

/**
 * This provides interface for dealing with AdvKVExtraction checksum table.
 * @see CacheableDao<>, AdvancedKVExtractionChecksum 
 */
public interface AdvancedKVExtractionChecksumDao extends CacheableDao<AdvancedKVExtractionChecksum> {
	
	/**
	 * This will find record from AdvKVExtractionChecksum for given advancedKVExtraction
	 * @param advancedKVExtraction
	 * @return AdvancedKVExtractionChecksum
	 */
	AdvancedKVExtractionChecksum getChecksumByAdvKV(AdvancedKVExtraction advancedKVExtraction);
	
}
