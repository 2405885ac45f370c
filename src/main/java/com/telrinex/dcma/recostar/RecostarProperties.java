package com.telrinex.dcma.recostar;

import com.telrinex.dcma.batch.constant.PluginProperty;

/**
 * Settings of the Recostar HOCR plug-in, by the names of their plug-in configurations.
 */
public enum RecostarProperties implements PluginProperty {

	/**
	 * Each key is the configuration name its setting is stored under; renaming a key stops values
	 * saved under the old name from being found.
	 */
	RECOSTAR_SWITCH("recostar.switch"), RECOSTAR_PROJECT_FILE("recostar.project_file"), RECOSTAR_COLOR_SWITCH(
			"recostar.color_switch"), RECOSTAR_AUTO_ROTATE_SWITCH("recostar.auto_rotate_switch"), RECOSTAR_BARCODE_SWITCH(
			"recostar.barcode_switch"), RECOSTAR_DESKEW_SWITCH("recostar.deskew_switch");

	/**
	 * The propertyKey of the constant.
	 */
	private final String propertyKey;

	private RecostarProperties(final String propertyKey) {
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
