package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.SystemConfiguration;

import java.util.List;

/**
 * The interface for the mapping of SystemConfiguration table.
 * 
 */
public interface SystemConfigurationDao extends Dao<SystemConfiguration> {
	/**
	 * This method finds a system configuration based on configuration(Login, logout) name.
	 * 
	 * @param configName {@link String}
	 * 
	 * @return {@link SystemConfiguration}
	 */
	public SystemConfiguration getSystemConfigurarationByConfigName(String configName);

	/**
	 * this method finds Property Value based on its identifier.
	 * 
	 * @param identifier - {@link String}
	 * 
	 * @return String the property value based on identifier
	 */
	public String getPropertyValueByIdentifier(final String identifier);

	/**
	 * This method finds {@link SystemConfiguration} based on the group id.
	 * 
	 * @param configGroupId - the configuration group id
	 * @return the SystemConfiguration based on configuration group id
	 */
	public List<SystemConfiguration> getSystemConfigurationListByConfigGroup(long configGroupId);

	/**
	 * This method finds SystemConfiguration list based on group name and configuration name.
	 * 
	 * @param groupName - {@link String}
	 * @param configName - {@link String}
	 * 
	 * @return List<SystemConfiguration>
	 */
	List<SystemConfiguration> getSystemConfigurarationByGroupAndConfigName(String groupName, String configName);
}
