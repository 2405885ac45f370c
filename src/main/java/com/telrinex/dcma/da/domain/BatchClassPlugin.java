package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Domain object of a plugin used by a module of a batch class.
 */
@Entity
@Table(name = "batch_class_plugin")
public class BatchClassPlugin extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@ManyToOne
	@JoinColumn(name = "batch_class_module_id")
	private BatchClassModule batchClassModule;

	@ManyToOne
	@JoinColumn(name = "plugin_id")
	private Plugin plugin;

	@Column(name = "order_number")
	private int orderNumber;

	/**
	 * Configs are saved with this plugin, and one removed from the list is deleted on flush; set
	 * each config's batchClassPlugin too, as that side owns the join column.
	 */
	@OneToMany(mappedBy = "batchClassPlugin", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<BatchClassPluginConfig> batchClassPluginConfigs = new ArrayList<BatchClassPluginConfig>();

	public BatchClassModule getBatchClassModule() {
		return batchClassModule;
	}

	public void setBatchClassModule(final BatchClassModule batchClassModule) {
		this.batchClassModule = batchClassModule;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public void setPlugin(final Plugin plugin) {
		this.plugin = plugin;
	}

	public int getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(final int orderNumber) {
		this.orderNumber = orderNumber;
	}

	public List<BatchClassPluginConfig> getBatchClassPluginConfigs() {
		return batchClassPluginConfigs;
	}

	public void setBatchClassPluginConfigs(final List<BatchClassPluginConfig> batchClassPluginConfigs) {
		this.batchClassPluginConfigs = batchClassPluginConfigs;
	}

	/**
	 * @param configName {@link String}
	 * @return the plugin config of the given name, null when the plugin has none
	 */
	public BatchClassPluginConfig getBatchClassPluginConfigByName(final String configName) {
		BatchClassPluginConfig found = null;
		// The first config whose name matches wins. getName falls back to the plugin config's
		// name, so a config with no name of its own can still match. A null configName always
		// gives null.
		for (final BatchClassPluginConfig batchClassPluginConfig : batchClassPluginConfigs) {
			if (null != configName && configName.equals(batchClassPluginConfig.getName())) {
				found = batchClassPluginConfig;
				break;
			}
		}
		return found;
	}
}
