package com.telrinex.dcma.datasynchronize.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.datasynchronize.domain.BatchClassChecksum;

/**
 * This provides interface for dealing with BatchClassChecksum table.
 * @see CacheableDao<>, BatchClassChecksum
 */
public interface BatchClassChecksumDao extends CacheableDao<BatchClassChecksum> {
	
	/**
	 * This will find record from BatchClassChecksum for given batchClass
	 * @param batchClass
	 * @return BatchClassChecksum
	 */
	BatchClassChecksum getChecksumByBatchClass(BatchClass batchClass);
	
}
