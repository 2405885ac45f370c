package com.telrinex.dcma.sdk.textanalyzer.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Properties;

/**
 * Properties that remember the order in which their keys were first put, as read from a properties
 * file.
 */
public class OrderedProperties extends Properties {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Keys in the order they were first put.
	 */
	private final Set<Object> keyOrder = new LinkedHashSet<Object>();

	@Override
	public synchronized Object put(final Object key, final Object value) {
		// A LinkedHashSet keeps a key at its first position; putting it again does not move it.
		keyOrder.add(key);
		return super.put(key, value);
	}

	@Override
	public synchronized Object remove(final Object key) {
		keyOrder.remove(key);
		return super.remove(key);
	}

	@Override
	public synchronized void putAll(final Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			// Each entry goes through put, so every key reaches keyOrder whatever the inherited
			// putAll does.
			put(entry.getKey(), entry.getValue());
		}
	}

	@Override
	public synchronized void clear() {
		keyOrder.clear();
		super.clear();
	}

	/**
	 * Returns the keys in the order they were first put.
	 * 
	 * @return unmodifiable {@link List} of the keys
	 */
	public synchronized List<Object> orderedKeys() {
		// A snapshot: keys put later do not show up in a list already returned.
		return Collections.unmodifiableList(new ArrayList<Object>(keyOrder));
	}
}
