/*
 * Constants for the Box plugin (connection type codes, field markers for index and batch values,
 * grid mapping markers) plus a helper that prefixes a value with the placeholder marker.
 */
package com.telrinex.dcma.shared.util;

/**
 * This is a utility class for Box Plugin.
 * 
 */
public final class BoxPluginUtil {

	public static final String PLACEHOLDER_START = "$";

	public static final String BOX_PROD_CONNECTION_TYPE = "0";

	public static final String BOX_TEST_CONNECTION_TYPE = "1";

	public static final String BOX_INDEX_FIELD_SUFFIX = "DLF:";

	public static final String BOX_BATCH_CLASS_FIELD_SUFFIX = "BATCH_FIELD_VALUE:";
	
	public static final String BOX_GRID_MAPPING_REMOVE_CHAR = "-";
	
	public static final String BOX_GRID_MAPPING_ADD_CHAR = "+";
	

	private BoxPluginUtil() {

	}

	/**
	 * For example "Name" becomes "$Name"; null or empty input yields "" rather than a lone marker.
	 */
	public static String getDisplayAttribute(final String value) {
		String _value = "";
		if (!StringUtils.isNullOrEmpty(value)) {
			_value = PLACEHOLDER_START.concat(value);
		}
		return _value;
	}

}
