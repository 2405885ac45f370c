package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of PluginDetails transferred between the screens and the server.
 */
public class PluginDetailsDTO implements IsSerializable {

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * pluginName.
	 */
	private String pluginName;

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		// This identifier is a String, unlike the long identifiers of KVPageProcessDTO, so the two
		// kinds of ids do not mix.
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}

	/**
	 * @return the pluginName.
	 */
	public String getPluginName() {
		return pluginName;
	}

	/**
	 * @param pluginName the pluginName to set.
	 */
	public void setPluginName(final String value) {
		this.pluginName = value;
	}
}
