package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of a system configuration property.
 */
@Entity
@Table(name = "system_configuration")
public class SystemConfiguration extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning side: config_group_id is written only from this field, so a property joins a group by
	 * setting it here.
	 */
	@ManyToOne
	@JoinColumn(name = "config_group_id")
	private SystemConfigurationGroup configGroup;

	@Column(name = "identifier")
	private String identifier;

	@Column(name = "config_name")
	private String configName;

	/**
	 * Every value is text whatever it means; readers parse it and must handle a value that does
	 * not parse.
	 */
	@Column(name = "property_value")
	private String propertyValue;

	public SystemConfigurationGroup getConfigGroup() {
		return configGroup;
	}

	public void setConfigGroup(final SystemConfigurationGroup configGroup) {
		this.configGroup = configGroup;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public String getConfigName() {
		return configName;
	}

	public void setConfigName(final String configName) {
		this.configName = configName;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(final String propertyValue) {
		this.propertyValue = propertyValue;
	}
}
