package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO of BatchClassPlugin transferred between the screens and the server.
 */
public class BatchClassPluginDTO implements IsSerializable {

	/**
	 * batchClassPluginConfigs.
	 */
	private List<BatchClassPluginConfigDTO> batchClassPluginConfigs;

	/**
	 * pluginName.
	 */
	private String pluginName;

	/**
	 * plugin.
	 */
	private PluginDetailsDTO plugin;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * batchClassModule.
	 */
	private BatchClassModuleDTO batchClassModule;

	/**
	 * batchClassKVProcessConfigDTO: the KV page process classification of the batch class, on its KV_PAGE_PROCESS plug-in.
	 */
	private BatchClassKVProcessConfigDTO batchClassKVProcessConfigDTO;

	/**
	 * @return the batchClassKVProcessConfigDTO.
	 */
	public BatchClassKVProcessConfigDTO getBatchClassKVProcessConfigDTO() {
		// Nothing here ties this to the plug-in's name; it is returned whatever pluginName holds.
		return batchClassKVProcessConfigDTO;
	}

	/**
	 * @param value the batchClassKVProcessConfigDTO to set.
	 */
	public void setBatchClassKVProcessConfigDTO(final BatchClassKVProcessConfigDTO value) {
		this.batchClassKVProcessConfigDTO = value;
	}

	/**
	 * @return the batchClassPluginConfigs.
	 */
	public List<BatchClassPluginConfigDTO> getBatchClassPluginConfigs() {
		return batchClassPluginConfigs;
	}

	/**
	 * @param batchClassPluginConfigs the batchClassPluginConfigs to set.
	 */
	public void setBatchClassPluginConfigs(final List<BatchClassPluginConfigDTO> value) {
		// The given list is kept, not copied, so later changes by the caller show up here.
		this.batchClassPluginConfigs = value;
	}

	/**
	 * @return the pluginName.
	 */
	public String getPluginName() {
		return pluginName;
	}

	/**
	 * @param pluginName the pluginName to set.
	 */
	public void setPluginName(final String value) {
		this.pluginName = value;
	}

	/**
	 * @return the plugin.
	 */
	public PluginDetailsDTO getPlugin() {
		return plugin;
	}

	/**
	 * @param plugin the plugin to set.
	 */
	public void setPlugin(final PluginDetailsDTO value) {
		this.plugin = value;
	}

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}

	/**
	 * @return the batchClassModule.
	 */
	public BatchClassModuleDTO getBatchClassModule() {
		return batchClassModule;
	}

	/**
	 * @param batchClassModule the batchClassModule to set.
	 */
	public void setBatchClassModule(final BatchClassModuleDTO value) {
		// Only this side of the link is set; this plug-in is not added to the module's
		// batchClassPlugins list.
		this.batchClassModule = value;
	}

	/**
	 * @param value the value looked for.
	 * @return the first of the batchClassPluginConfigs (not deleted) whose getName is the value, null if none.
	 */
	public BatchClassPluginConfigDTO getBatchClassPluginConfigDTOByName(final String value) {
		BatchClassPluginConfigDTO found = null;
		// A null value or a null list gives null without scanning; null entries are passed over.
		if (null != batchClassPluginConfigs && null != value) {
			for (final BatchClassPluginConfigDTO entry : batchClassPluginConfigs) {
				if (null != entry && value.equals(String.valueOf(entry.getName()))) {
					found = entry;
					// Stops at the first match, so of two configs with the same name, only the
					// earlier one is found.
					break;
				}
			}
		}
		return found;
	}
}
