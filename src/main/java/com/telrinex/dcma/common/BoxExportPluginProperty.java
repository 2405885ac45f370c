package com.telrinex.dcma.common;

import com.telrinex.dcma.batch.constant.PluginProperty;

/**
 * Settings of the Box export plug-in, by the names of their plug-in configurations.
 */
public enum BoxExportPluginProperty implements PluginProperty {

	/**
	 * The key must equal the name of the plug-in configuration the constant stands for.
	 */
	BOX_EXPORT_SWITCH("box.export_switch");

	/**
	 * The propertyKey of the constant.
	 */
	private final String propertyKey;

	private BoxExportPluginProperty(final String propertyKey) {
		this.propertyKey = propertyKey;
	}

	/**
	 * @return {@link String} the propertyKey
	 */
	@Override
	public String getPropertyKey() {
		return propertyKey;
	}
}
