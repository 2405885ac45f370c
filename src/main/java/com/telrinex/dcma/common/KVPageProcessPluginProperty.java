package com.telrinex.dcma.common;

import com.telrinex.dcma.batch.constant.PluginProperty;

/**
 * Settings of the key value page process plug-in, by the names of their plug-in configurations.
 */
public enum KVPageProcessPluginProperty implements PluginProperty {

	KVPAGEPROCESS_SWITCH("kvpageprocess.switch"), KVPAGEPROCESS_MAX_RESULT_COUNT("kvpageprocess.max_results"), KEY_VALUE_PATTERNS("kvpageprocess.key_value_patterns");

	/**
	 * The propertyKey of the constant.
	 */
	private final String propertyKey;

	private KVPageProcessPluginProperty(final String propertyKey) {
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
