/*
 * Holds one configuration entry as a name, a string value and a long group number, for transfer
 * over GWT RPC.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class SystemConfigurationDTO implements IsSerializable {

	private String configName;

	private String configValue;

	/**
	 * Stored as a primitive long, so an unset group reads as 0 rather than null.
	 */
	private long configGroup;
	
	public String getConfigName() {
		return configName;
	}
	
	public String getConfigValue() {
		return configValue;
	}

	public long getConfigGroup() {
		return configGroup;
	}

	public void setConfigName(String configName) {
		this.configName = configName;
	}

	public void setConfigValue(String configValue) {
		this.configValue = configValue;
	}

	public void setConfigGroup(long configGroup) {
		this.configGroup = configGroup;
	}


}
