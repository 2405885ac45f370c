package com.telrinex.dcma.mobile.webservice.datacarrier.enums;

/**
 * Kinds of batch class data a mobile device requests after the meta data: document types or plug-in properties.
 * 
 */
public enum MetaDataMapping {

	/**
	 * The string is what the device sends. Matching on it ignores case.
	 */
	DOCUMENT_TYPE("DOCUMENT_TYPE"), PLUGIN_PROPERTY("PLUGIN_PROPERTY");

	private final String metaDataType;

	private MetaDataMapping(final String metaDataType) {
		this.metaDataType = metaDataType;
	}

	public String getMetaDataType() {
		return metaDataType;
	}

	/**
	 * @param metaDataType {@link String} as the device sends it
	 * @return {@link MetaDataMapping} or null for an unknown type
	 */
	public static MetaDataMapping getMetaDataType(final String metaDataType) {
		// A null or unknown type returns null rather than throwing.
		MetaDataMapping metaDataMapping = null;
		for (MetaDataMapping mapping : values()) {
			if (mapping.metaDataType.equalsIgnoreCase(metaDataType)) {
				metaDataMapping = mapping;
				break;
			}
		}
		return metaDataMapping;
	}
}
