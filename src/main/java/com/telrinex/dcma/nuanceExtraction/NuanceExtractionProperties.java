package com.telrinex.dcma.nuanceExtraction;

import com.telrinex.dcma.batch.constant.PluginProperty;

/**
 * Settings of the Nuance extraction plug-in, by the names of their plug-in configurations.
 */
public enum NuanceExtractionProperties implements PluginProperty {

	/**
	 * Each key is the name of a plug-in configuration, so renaming a key changes which
	 * configuration the constant stands for.
	 */
	NUANCE_SWITCH("nuance_extraction.switch"), NUANCE_AUTO_ROTATE_DESKEW_SWITCH("nuance_extraction.auto_rotate_deskew_switch");

	/**
	 * The propertyKey of the constant.
	 */
	private final String propertyKey;

	private NuanceExtractionProperties(final String propertyKey) {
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
