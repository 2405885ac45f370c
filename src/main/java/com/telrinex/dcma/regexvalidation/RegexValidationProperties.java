package com.telrinex.dcma.regexvalidation;

import com.telrinex.dcma.batch.constant.PluginProperty;
import com.telrinex.dcma.regexvalidation.constant.RegexValidationConstants;

/**
 * Settings of the regular expression validation plug-in, by the names of their plug-in configurations.
 */
public enum RegexValidationProperties implements PluginProperty {

	/**
	 * The only setting: when its value is ON, in any case, each field's OCR confidence is also
	 * checked against its threshold.
	 */
	OCR_CONFIDENCE_SWITCH(RegexValidationConstants.OCR_CONFIDENCE_SWITCH);

	/**
	 * The propertyKey of the constant.
	 */
	private final String propertyKey;

	private RegexValidationProperties(final String propertyKey) {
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
