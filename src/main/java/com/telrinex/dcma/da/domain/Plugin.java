package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Domain object of a plugin.
 */
@Entity
@Table(name = "plugin")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Plugin extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Held in the second-level cache, so rows changed by SQL outside Hibernate can be served
	 * stale.
	 */
	@Column(name = "plugin_name")
	private String pluginName;

	@Column(name = "description")
	private String description;

	@Column(name = "version")
	private String version;

	@Column(name = "workflow_name")
	private String workflowName;

	/**
	 * Only a flag. Setting it leaves the row, and the PluginConfig rows pointing at it, in their
	 * tables, so readers that skip deleted plugins must filter on it.
	 */
	@Column(name = "deleted")
	private boolean deleted;

	public String getPluginName() {
		return pluginName;
	}

	public void setPluginName(final String pluginName) {
		this.pluginName = pluginName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(final String version) {
		this.version = version;
	}

	public String getWorkflowName() {
		return workflowName;
	}

	public void setWorkflowName(final String workflowName) {
		this.workflowName = workflowName;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(final boolean deleted) {
		this.deleted = deleted;
	}
}
