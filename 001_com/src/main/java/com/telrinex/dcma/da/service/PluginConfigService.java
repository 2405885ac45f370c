package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.PluginConfig;

/**
 * Service of {@link PluginConfig}.
 */
public interface PluginConfigService {

	/**
	 * @param pluginConfigName {@link String}
	 * @return the plugin config of the name, null when there is none
	 */
	PluginConfig getPluginConfigByName(String pluginConfigName);
}
