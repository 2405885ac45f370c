package com.telrinex.dcma.mobile.webservice.datacarrier.enums;

/**
 * Plug-ins whose configurations are synchronised to mobile devices, under the plug-in names of the batch class.
 * 
 */
public enum PluginNameMapping {

	/**
	 * getName returns the string, not the constant name. The string must equal the plug-in name in
	 * the batch class.
	 */
	DOCUMENT_ASSEMBLER("DOCUMENT_ASSEMBLER"), SEARCH_CLASSIFICATION("SEARCH_CLASSIFICATION");

	private final String name;

	private PluginNameMapping(final String name) {
		this.name = name;
	}

	/**
	 * @return {@link String} the plug-in name
	 */
	public String getName() {
		return name;
	}
}
