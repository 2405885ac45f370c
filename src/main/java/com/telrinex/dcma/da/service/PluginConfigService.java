package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.Module;
import com.telrinex.dcma.da.domain.Plugin;
import com.telrinex.dcma.da.domain.PluginConfig;

import java.util.List;

/**
 * Service of {@link PluginConfig}.
 */
public interface PluginConfigService {

	/**
	 * @param pluginConfigName {@link String}
	 * @return the plugin config of the name, null when there is none
	 */
	PluginConfig getPluginConfigByName(String pluginConfigName);

	/**
	 * @return the plug-ins that are not deleted, ordered on name
	 */
	List<Plugin> getAllPlugins();

	/**
	 * @return the workflow modules, by name.
	 */
	List<Module> getAllModules();

	/**
	 * Stores a new workflow module.
	 * 
	 * @param module {@link Module}
	 */
	void createModule(Module module);

	/**
	 * Stores a new plug-in.
	 * 
	 * @param plugin {@link Plugin}
	 */
	void createPlugin(Plugin plugin);
}
