package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.BatchClassPluginConfig;

import java.util.Map;

/**
 * Service of {@link BatchClassPluginConfig}.
 */
public interface BatchClassPluginConfigService {

	/**
	 * @param batchInstanceIdentifier {@link String}
	 * @param pluginName {@link String}
	 * @return the properties of the plugin in the batch class of the batch instance, name to value; empty when the
	 *         batch instance is unknown
	 */
	Map<String, String> getPluginPropertiesForBatch(String batchInstanceIdentifier, String pluginName);
}
