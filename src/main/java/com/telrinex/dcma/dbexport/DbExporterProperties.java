package com.telrinex.dcma.dbexport;

import com.telrinex.dcma.batch.constant.PluginProperty;

/**
 * Plug-in properties of the database export plug-in.
 */
public enum DbExporterProperties implements PluginProperty {

	/**
	 * The property key of the plug-in's on/off switch.
	 */
	DB_EXPORT_SWITCH("db_export.switch");

	private final String propertyKey;

	private DbExporterProperties(final String propertyKey) {
		this.propertyKey = propertyKey;
	}

	@Override
	public String getPropertyKey() {
		return propertyKey;
	}
}
