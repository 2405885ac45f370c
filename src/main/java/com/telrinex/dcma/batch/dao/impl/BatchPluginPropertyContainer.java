package com.telrinex.dcma.batch.dao.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.telrinex.dcma.batch.constant.PluginProperty;
import com.telrinex.dcma.da.domain.BatchClassKVProcessConfig;

/**
 * The plugin configuration of one batch class, by plugin name: the values its plugins are configured with.
 */
public class BatchPluginPropertyContainer implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String batchClassIdentifier;

	/**
	 * LinkedHashMap keeps the plugins in the order they were first added.
	 */
	private final Map<String, BatchPlugin> plugins = new LinkedHashMap<String, BatchPlugin>();

	public BatchPluginPropertyContainer(final String batchClassIdentifier) {
		this.batchClassIdentifier = batchClassIdentifier;
	}

	public String getBatchClassIdentifier() {
		return batchClassIdentifier;
	}

	/**
	 * @param pluginName {@link String}
	 * @return {@link BatchPlugin} of that name, a new one when the container has none yet.
	 */
	public BatchPlugin getOrAddPlugin(final String pluginName) {
		// A plugin is created on first request and kept, so repeated calls with one name return
		// the same instance.
		BatchPlugin plugin = plugins.get(pluginName);
		if (null == plugin) {
			plugin = new BatchPlugin(pluginName);
			plugins.put(pluginName, plugin);
		}
		return plugin;
	}

	/**
	 * @param pluginName {@link String}
	 * @return {@link BatchPlugin}, null when the batch class does not use the plugin.
	 */
	public BatchPlugin getPlugin(final String pluginName) {
		return plugins.get(pluginName);
	}

	/**
	 * A plugin of the batch class with its configured values, by property key (a multi-value property has several).
	 */
	public static class BatchPlugin implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String pluginName;

		private final Map<String, List<BatchPluginConfiguration>> configurations = new LinkedHashMap<String, List<BatchPluginConfiguration>>();

		public BatchPlugin(final String pluginName) {
			this.pluginName = pluginName;
		}

		public String getPluginName() {
			return pluginName;
		}

		public void addConfiguration(final BatchPluginConfiguration configuration) {
			// Values under one key are appended, not replaced; adding the same configuration twice
			// keeps both entries.
			List<BatchPluginConfiguration> values = configurations.get(configuration.getKey());
			if (null == values) {
				values = new ArrayList<BatchPluginConfiguration>();
				configurations.put(configuration.getKey(), values);
			}
			values.add(configuration);
		}

		/**
		 * @param property {@link PluginProperty}
		 * @return {@link BatchPluginConfiguration} the (first) value of the property, null when it is not configured.
		 */
		public BatchPluginConfiguration getPluginConfiguration(final PluginProperty property) {
			final BatchPluginConfiguration[] values = getPluginConfigurations(property);
			// Only the first value added for the key is returned; the others are reached through
			// getPluginConfigurations.
			return values.length == 0 ? null : values[0];
		}

		/**
		 * @param property {@link PluginProperty}
		 * @return {@link BatchPluginConfiguration}[] all values of the property, empty when it is not configured.
		 */
		public BatchPluginConfiguration[] getPluginConfigurations(final PluginProperty property) {
			// A null property gives an empty array, not an exception.
			final List<BatchPluginConfiguration> values = null == property ? null : configurations.get(property.getPropertyKey());
			// A new array is returned on each call, so changing it leaves the stored list as it
			// is.
			return null == values ? new BatchPluginConfiguration[0] : values.toArray(new BatchPluginConfiguration[values.size()]);
		}
	}

	/**
	 * A configured value of a plugin property.
	 */
	public static class BatchPluginConfiguration implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String key;

		private final String value;

		private final BatchClassKVProcessConfig batchClassKVProcessConfig;

		public BatchPluginConfiguration(final String key, final String value,
				final BatchClassKVProcessConfig batchClassKVProcessConfig) {
			this.key = key;
			this.value = value;
			this.batchClassKVProcessConfig = batchClassKVProcessConfig;
		}

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}

		/**
		 * @return {@link BatchClassKVProcessConfig} the key value page process configuration of the batch class, null when it has
		 *         none.
		 */
		public BatchClassKVProcessConfig getBatchClassKVProcessConfig() {
			return batchClassKVProcessConfig;
		}
	}
}
