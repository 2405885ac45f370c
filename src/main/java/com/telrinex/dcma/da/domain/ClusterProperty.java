package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.common.ClusterPropertyType;
import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

/**
 * Domain object of a property shared by the servers of the cluster.
 */
@Entity
@Table(name = "cluster_property")
public class ClusterProperty extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored by constant name, so renaming a ClusterPropertyType constant orphans existing rows.
	 * Reordering the constants does not.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "property_name")
	private ClusterPropertyType propertyName;

	/**
	 * Nothing in this entity limits the table to one row per property name.
	 */
	@Column(name = "property_value")
	private String propertyValue;

	public ClusterPropertyType getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(final ClusterPropertyType propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(final String propertyValue) {
		this.propertyValue = propertyValue;
	}
}
