package com.telrinex.gxt.core.client.ui.widget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Text area of a suggest box whose suggestions are keys standing for values (for example field names standing for their values, or
 * operations standing for their expressions); the map of keys to values goes with the text.
 */
public class KeyValueTextArea extends MultiSelectTextArea {

	/**
	 * Value of each key.
	 */
	private Map<String, String> operationsMap;

	/**
	 * @param operationsMap value of each key, may be null.
	 * @param suggestionTokenList tokens separating the values.
	 */
	public KeyValueTextArea(final Map<String, String> operationsMap, final List<String> suggestionTokenList) {
		super(suggestionTokenList);
		setOperationsMap(operationsMap);
	}

	/**
	 * @param operationsMap value of each key, null for none.
	 */
	public void setOperationsMap(final Map<String, String> operationsMap) {
		// A null map becomes an empty one, so operationsMap is never null and getValueOfKey never
		// fails on it. A map that is given is kept as is, not copied.
		this.operationsMap = null == operationsMap ? new HashMap<String, String>() : operationsMap;
	}

	/**
	 * @return the value of each key.
	 */
	public Map<String, String> getOperationsMap() {
		// This is the stored map itself, so changes made through it change the keys looked up.
		return operationsMap;
	}

	/**
	 * @param key a key.
	 * @return its value, the key itself if it has none.
	 */
	public String getValueOfKey(final String key) {
		final String value = operationsMap.get(key);
		// A key that is missing, or that is mapped to null, stands for itself.
		return null == value ? key : value;
	}
}
