package com.telrinex.dcma.advanced.barcode;

import com.telrinex.dcma.batch.constant.PluginProperty;

/**
 * Settings of the advanced barcode reader (classification) plug-in, by the names of their plug-in configurations.
 */
public enum AdvancedBarcodeClassificationProperties implements PluginProperty {

	/**
	 * Renaming a key changes which plug-in configuration the constant stands for; only
	 * RECOSTAR_PROJECT_FILE lies outside the "advancedBarcode.classification." prefix.
	 */
	SWITCH("advancedBarcode.classification.switch"), READER_TOOLS("advancedBarcode.classification.tools"), MIN_CONFIDENCE(
			"advancedBarcode.classification.confidence"), REGION("advancedBarcode.classification.type.region"), USE_ALL_TOOLS(
			"advancedBarcode.classification.use_all_tools"), RECOSTAR_PROJECT_FILE("recostar.project_file");

	/**
	 * The propertyKey of the constant.
	 */
	private final String propertyKey;

	private AdvancedBarcodeClassificationProperties(final String propertyKey) {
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
