package com.telrinex.dcma.datasynchronize.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;
import com.telrinex.dcma.datasynchronize.domain.BatchClassPluginConfigChecksum;

/**
 * This provides interface for dealing with BatchClassPluginConfigChecksum table.
 * @see CacheableDao<>, BatchClassPluginConfigChecksum
 */
public interface BatchClassPluginConfigChecksumDao extends CacheableDao<BatchClassPluginConfigChecksum> {
	
	/**
	 * This will find record from BatchClassPluginConfigChecksum for given batchClassPluginConfig
	 * @param batchClassPluginConfig
	 * @return BatchClassPluginConfigChecksum
	 */
	BatchClassPluginConfigChecksum getChecksumByBatchClassPluginConfig(BatchClassPluginConfig batchClassPluginConfig);
	
}
