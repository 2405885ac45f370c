package com.telrinex.dcma.gwt.core.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Settings of a multi-server installation (name to value), read and saved by the system configuration.
 */
public class MultiServerProperties implements IsSerializable {

	/**
	 * The settings, in their order.
	 */
	private Map<String, String> properties = new LinkedHashMap<String, String>();

	/**
	 * @return the settings.
	 */
	public Map<String, String> getProperties() {
		// Returns the held map itself, so changes made through it change these settings.
		return properties;
	}

	/**
	 * @param properties the settings.
	 */
	public void setProperties(final Map<String, String> properties) {
		// Null becomes an empty map, so getProperty and setProperty never meet a null map. A given
		// map is kept as it is, not copied.
		this.properties = null == properties ? new LinkedHashMap<String, String>() : properties;
	}

	/**
	 * @param name name of a setting.
	 * @return its value, null if not set.
	 */
	public String getProperty(final String name) {
		return properties.get(name);
	}

	/**
	 * @param name name of a setting.
	 * @param value its value.
	 */
	public void setProperty(final String name, final String value) {
		// Putting an existing name replaces its value and keeps the setting in its first position.
		properties.put(name, value);
	}
}
