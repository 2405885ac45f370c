/*
 * Holds a single group name for transfer over GWT RPC; nothing else is stored.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class SystemConfigurationGroupDTO implements IsSerializable  {

	private String groupName;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

}
