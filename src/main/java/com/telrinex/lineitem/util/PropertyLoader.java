package com.telrinex.lineitem.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Properties of the line item matching, by the name of the file they were read from. The server registers the properties it reads;
 * the class holds no I/O so that the screens can share it.
 */
public final class PropertyLoader {

	/**
	 * Properties by file name.
	 */
	private static final Map<String, Map<String, String>> PROPERTIES = new HashMap<String, Map<String, String>>();

	private PropertyLoader() {
	}

	/**
	 * @param fileName name of the properties file.
	 * @param properties its properties, replacing those registered before under the name.
	 */
	public static synchronized void register(final String fileName, final Map<String, String> properties) {
		// The map is copied, so later changes by the caller are not seen. A null map registers an
		// empty one, so every key of that file reads as null.
		PROPERTIES.put(fileName, null == properties ? new HashMap<String, String>() : new HashMap<String, String>(properties));
	}

	/**
	 * @param fileName name of the properties file.
	 * @param key name of the property.
	 * @return its value, or null when the file or the property is not registered.
	 */
	public static synchronized String get(final String fileName, final String key) {
		final Map<String, String> properties = PROPERTIES.get(fileName);
		// A null key returns null without a lookup.
		return null == properties || null == key ? null : properties.get(key);
	}
}
