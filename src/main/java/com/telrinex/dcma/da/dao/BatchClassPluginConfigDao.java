package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;

import java.util.List;

/**
 * Data access of {@link BatchClassPluginConfig}.
 */
public interface BatchClassPluginConfigDao extends CacheableDao<BatchClassPluginConfig> {

	/**
	 * @param batchClassIdentifier {@link String}
	 * @param pluginName {@link String}
	 * @return the plugin configs of the named plugin in the batch class
	 */
	List<BatchClassPluginConfig> getPluginPropertiesForBatchClass(String batchClassIdentifier, String pluginName);
}
