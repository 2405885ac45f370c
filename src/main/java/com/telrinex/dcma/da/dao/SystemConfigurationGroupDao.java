package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.SystemConfigurationGroup;

/**
 * The interface for the mapping of system_configuration_group table.
 * 
 */
public interface SystemConfigurationGroupDao extends Dao<SystemConfigurationGroup> {

	/**
	 * This method finds SystemConfigurationGroup based on group name.
	 * 
	 * @param groupName - {@link String}
	 * 
	 * @return {@link SystemConfigurationGroup}
	 */
	SystemConfigurationGroup getSystemConfigurationGroupByGroupName(String groupName);
}
