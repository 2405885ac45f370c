package com.telrinex.dcma.docassembler;

import com.telrinex.dcma.batch.constant.PluginProperty;

/**
 * Settings of the document assembler plug-in, by the names of their plug-in configurations.
 */
public enum DocumentAssemblerProperties implements PluginProperty {

	/** Document type given to the documents that no classification names (else they stay Unknown). */
	DEFAULT_DOCUMENT_TYPE("da.default_document_type");

	/**
	 * The propertyKey of the constant.
	 */
	private final String propertyKey;

	/**
	 * The key is the name of the plug-in configuration the setting is read by, handed out by
	 * getPropertyKey.
	 */
	private DocumentAssemblerProperties(final String propertyKey) {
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
