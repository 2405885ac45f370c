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
 * Domain object of the value of a plugin property in a batch class.
 */
@Entity
@Table(name = "batch_class_plugin_config")
public class BatchClassPluginConfig extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@ManyToOne
	@JoinColumn(name = "batch_class_plugin_id")
	private BatchClassPlugin batchClassPlugin;

	@ManyToOne
	@JoinColumn(name = "plugin_config_id")
	private PluginConfig pluginConfig;

	@Column(name = "name")
	private String name;

	/**
	 * The field is value but the column is plugin_config_value; JPQL must use the field name.
	 */
	@Column(name = "plugin_config_value")
	private String value;

	/**
	 * KV page processes are saved with this config, and one removed from the list is deleted on
	 * flush.
	 */
	@OneToMany(mappedBy = "batchClassPluginConfig", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<KVPageProcess> kvPageProcesses = new ArrayList<KVPageProcess>();

	public BatchClassPlugin getBatchClassPlugin() {
		return batchClassPlugin;
	}

	public void setBatchClassPlugin(final BatchClassPlugin batchClassPlugin) {
		this.batchClassPlugin = batchClassPlugin;
	}

	public PluginConfig getPluginConfig() {
		return pluginConfig;
	}

	public void setPluginConfig(final PluginConfig pluginConfig) {
		this.pluginConfig = pluginConfig;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}

	public List<KVPageProcess> getKvPageProcesses() {
		return kvPageProcesses;
	}

	public void setKvPageProcesses(final List<KVPageProcess> kvPageProcesses) {
		this.kvPageProcesses = kvPageProcesses;
	}

	/**
	 * @return the name of the plugin config, or of the property itself when it has no plugin config
	 */
	public String getName() {
		// A non-null own name always wins; the plugin config's name is used only when this name is
		// null, and null comes back when both are missing.
		return null != pluginConfig && null == name ? pluginConfig.getName() : name;
	}
}
