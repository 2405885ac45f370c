package com.telrinex.dcma.idextraction;

import com.telrinex.dcma.batch.constant.PluginProperty;

/**
 * Settings of the ID extraction plug-in, by the names of their plug-in configurations.
 */
public enum IDExtractionProperties implements PluginProperty {

	/**
	 * The string must equal the name of the plug-in configuration. getPropertyKey returns it
	 * unchanged.
	 */
	ID_EXTRACTION_SWITCH("idextraction.switch");

	/**
	 * Run flag shared by the ID extraction's control flow.
	 */
	public static int flowFlag;

	/**
	 * The propertyKey of the constant.
	 */
	private final String propertyKey;

	private IDExtractionProperties(final String propertyKey) {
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
