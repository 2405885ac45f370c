package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of a group of system configuration properties.
 */
@Entity
@Table(name = "system_configuration_group")
public class SystemConfigurationGroup extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Properties refer to the group by its row key, not by this name, so renaming it keeps them
	 * attached.
	 */
	@Column(name = "group_name")
	private String groupName;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(final String groupName) {
		this.groupName = groupName;
	}
}
