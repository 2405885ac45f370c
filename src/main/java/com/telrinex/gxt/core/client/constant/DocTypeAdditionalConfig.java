package com.telrinex.gxt.core.client.constant;

/**
 * This enum is used to identify additional configuration property names for a document type.
 * 
 */
public enum DocTypeAdditionalConfig {

	/**
	 * Each entry holds a display name and a locale key. Only the display name is used for matching
	 * elsewhere, so renaming the key does not affect that.
	 */
	LINE_ITEM_MATCHED(
			"Line Item Matching", "column_config_lim_view"), CHANGEABLE_DOCUMENT(
			"Can be Changed", "column_config_changeable"), CONVERTABLE_DOCUMENT(
			"Can be Assigned", "column_config_convertable"), HIDDEN_DOCUMENT(
			"Hidden", "column_config_hidden");

	/**
	 * Constructor used to initialize the additional config.
	 * 
	 * @param configName String
	 * @param configLocaleName String
	 */
	private DocTypeAdditionalConfig(final String configName, final String configLocaleName) {
		this.configName = configName;
		this.configLocaleName = configLocaleName;
	}

	/**
	 * Used to store the name for the document type config.
	 */
	private String configName;

	private String configLocaleName;

	/**
	 * Accessor to get the config name.
	 * 
	 * @return String
	 */
	public String getConfigName() {
		return configName;
	}

	public String getConfigLocaleName() {
		return configLocaleName;
	}
}
