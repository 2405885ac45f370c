package com.telrinex.dcma.sdk.textanalyzer.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to fill the display properties. There are two properties fields one for display and the other for hidden. If the
 * display flag is 1 then populate the display field with the same value and if 0 then populate the hidden field.
 */

class Mapper {

	Map<String, String> displayMap;

	Map<String, String> hiddenMap;

	private static final Logger LOGGER = LoggerFactory.getLogger(Mapper.class);

	/**
	 * Constructor for Mapper class.
	 * 
	 * @param properties {@link Properties}
	 */
	public Mapper(final Properties properties) {
		for (Map.Entry<Object, Object> entry : properties.entrySet()) {
			if (null != entry) {
				final String key = entry.getKey().toString();
				final String valueNDisplay = entry.getValue().toString();
				if (!StringUtil.isNullOrEmpty(valueNDisplay)) {
					addPropertyIntoMap(key, valueNDisplay);
				}
			}
		}
	}

	/**
	 * Puts the property in one of the maps. The value has the form value=flag; if the flag is 1 the property goes to the display
	 * map, if 0 to the hidden map.
	 * 
	 * @param displayName {@link String} key of the property.
	 * @param valueNDisplay {@link String} value and display flag separated by '='.
	 */
	void addPropertyIntoMap(final String displayName, final String valueNDisplay) {
		// The value must have the form value=flag; with no '=' or an empty flag the property is
		// dropped.
		final String[] split = valueNDisplay.split("=");
		if (null != split && split.length > 1) {
			try {
				// Flags other than 0 or 1 are ignored, and a flag that is not a number is logged
				// and skipped.
				if (0 == Integer.parseInt(split[1])) {
					addHiddenProperty(displayName, split[0]);
				} else if (1 == Integer.parseInt(split[1])) {
					addDisplayProperty(displayName, split[0]);
				}
			} catch (NumberFormatException ex) {
				LOGGER.error("Error occurred while parsing display param ", ex);
			}
		}
	}

	/**
	 * Adds a property to the display map.
	 */
	void addDisplayProperty(final String key, final String value) {
		// Both maps stay null until their first entry, so their getters can return null.
		if (null == displayMap) {
			displayMap = new HashMap<String, String>();
		}
		displayMap.put(key, value);
	}

	/**
	 * Adds a property to the hidden map.
	 */
	void addHiddenProperty(final String key, final String value) {
		if (null == hiddenMap) {
			hiddenMap = new HashMap<String, String>();
		}
		hiddenMap.put(key, value);
	}

	public Map<String, String> getDisplayMap() {
		return displayMap;
	}

	public void setDisplayMap(final Map<String, String> displayMap) {
		this.displayMap = displayMap;
	}

	public Map<String, String> getHiddenMap() {
		return hiddenMap;
	}

	public void setHiddenMap(final Map<String, String> hiddenMap) {
		this.hiddenMap = hiddenMap;
	}

}
