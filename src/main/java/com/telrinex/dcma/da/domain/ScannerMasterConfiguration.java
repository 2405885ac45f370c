package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of a scanner property known to the web scanner.
 */
@Entity
@Table(name = "scanner_master_configuration")
public class ScannerMasterConfiguration extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "name")
	private String name;

	@Column(name = "description")
	private String description;

	/**
	 * Type and default value are both plain text; reading the default according to the type is
	 * left to callers.
	 */
	@Column(name = "type")
	private String type;

	@Column(name = "default_value")
	private String defaultValue;

	/**
	 * Primitive, so a new instance is not mandatory until set, and the column needs a non-null
	 * value for a row to load.
	 */
	@Column(name = "mandatory")
	private boolean mandatory;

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

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(final String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(final boolean mandatory) {
		this.mandatory = mandatory;
	}
}
