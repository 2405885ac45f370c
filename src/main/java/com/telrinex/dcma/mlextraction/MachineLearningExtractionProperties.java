package com.telrinex.dcma.mlextraction;

import com.telrinex.dcma.batch.constant.PluginProperty;

/**
 * Settings of the machine learning extraction plug-in, by the names of their plug-in configurations.
 */
public enum MachineLearningExtractionProperties implements PluginProperty {

	/**
	 * The string is the name of the plug-in configuration. The constant name is never used as the
	 * key.
	 */
	MACHINE_LEARNING_EXTRACTION_SWITCH("machine_learning_extraction.switch");

	/**
	 * The propertyKey of the constant.
	 */
	private final String propertyKey;

	/**
	 * Each constant keeps the configuration name returned by getPropertyKey.
	 */
	private MachineLearningExtractionProperties(final String propertyKey) {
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
