package com.telrinex.dcma.export.webservice;

import com.telrinex.dcma.batch.constant.PluginProperty;

/**
 * Plug-in properties of the export to web service plug-in.
 */
public enum ExportToWebServiceProperties implements PluginProperty {

	/**
	 * Key of the plug-in's switch setting. The string must equal the key stored in the plug-in
	 * configuration.
	 */
	EXPORT_TO_WEB_SERVICE_SWITCH("export_to_web_service.switch");

	private final String propertyKey;

	private ExportToWebServiceProperties(final String propertyKey) {
		this.propertyKey = propertyKey;
	}

	@Override
	public String getPropertyKey() {
		return propertyKey;
	}
}
