package com.telrinex.dcma.mobile.webservice.datacarrier.enums;

/**
 * Export plug-ins the mobile export runs, each under the plug-in name it has in the batch class.
 * 
 */
public enum ExportPluginMapping {

	/**
	 * Each string is matched, ignoring case, against the batch class plug-in name. Renaming a
	 * string stops that plug-in from being found.
	 */
	CMIS_EXPORT("CMIS_EXPORT"), DB_EXPORT("DB_EXPORT"), COPY_BATCH_XML("COPY_BATCH_XML"), CREATEMULTIPAGE_FILES(
			"CREATEMULTIPAGE_FILES"), EXPORT_SCRIPTING_PLUGIN("EXPORT_SCRIPTING_PLUGIN");

	/**
	 * Name of the plug-in.
	 */
	private final String pluginName;

	private ExportPluginMapping(final String pluginName) {
		this.pluginName = pluginName;
	}

	/**
	 * Gets the name of the plug-in.
	 * 
	 * @return {@link String}
	 */
	public String getPluginName() {
		return pluginName;
	}

	/**
	 * Gets the mapping of a plug-in name.
	 * 
	 * @param pluginName {@link String}
	 * @return {@link ExportPluginMapping} or null when the plug-in is not an export plug-in the mobile export runs
	 */
	public static ExportPluginMapping getPluginMapping(final String pluginName) {
		// Comparison ignores case. A null or unknown name returns null, because
		// equalsIgnoreCase(null) is false.
		ExportPluginMapping pluginMapping = null;
		for (ExportPluginMapping mapping : values()) {
			if (mapping.pluginName.equalsIgnoreCase(pluginName)) {
				pluginMapping = mapping;
				break;
			}
		}
		return pluginMapping;
	}
}
