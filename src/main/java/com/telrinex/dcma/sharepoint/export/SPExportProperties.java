package com.telrinex.dcma.sharepoint.export;

import com.telrinex.dcma.batch.constant.PluginProperty;

/**
 * Plug-in properties of the SharePoint export plug-in.
 */
public enum SPExportProperties implements PluginProperty {

	SHAREPOINT_EXPORT_SWITCH("sharepoint.export.switch");

	/** Shared state flag read by the SharePoint export. */
	public static boolean controlFlag;

	private final String propertyKey;

	private SPExportProperties(final String propertyKey) {
		this.propertyKey = propertyKey;
	}

	/**
	 * Returns the key this property is looked up by, e.g. sharepoint.export.switch.
	 */
	@Override
	public String getPropertyKey() {
		return propertyKey;
	}
}
