package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.common.DataType;
import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Domain object of a configuration property of a plugin.
 */
@Entity
@Table(name = "plugin_config")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class PluginConfig extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "name")
	private String name;

	@Column(name = "description")
	private String description;

	/**
	 * Stored by DataType constant name, so renaming a constant leaves existing rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "data_type")
	private DataType dataType;

	@Column(name = "mandatory")
	private boolean mandatory;

	@Column(name = "multi_value")
	private boolean multiValue;

	/**
	 * Only a flag. The row stays and keeps its order number.
	 */
	@Column(name = "deleted")
	private boolean deleted;

	/**
	 * Primitive, so an unset order is 0. Nothing here keeps numbers unique within a plugin.
	 */
	@Column(name = "order_number")
	private int orderNumber;

	/**
	 * Owning side: the foreign key to the plugin is in this row. Nothing cascades, so the plugin
	 * must already be persisted when this row is flushed.
	 */
	@ManyToOne
	@JoinColumn(name = "plugin_id")
	private Plugin plugin;

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(final DataType dataType) {
		this.dataType = dataType;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(final boolean mandatory) {
		this.mandatory = mandatory;
	}

	public boolean isMultiValue() {
		return multiValue;
	}

	public void setMultiValue(final boolean multiValue) {
		this.multiValue = multiValue;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(final boolean deleted) {
		this.deleted = deleted;
	}

	public int getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(final int orderNumber) {
		this.orderNumber = orderNumber;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public void setPlugin(final Plugin plugin) {
		this.plugin = plugin;
	}
}
