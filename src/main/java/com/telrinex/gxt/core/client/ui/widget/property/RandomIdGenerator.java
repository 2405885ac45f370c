package com.telrinex.gxt.core.client.ui.widget.property;

import com.sencha.gxt.data.shared.ModelKeyProvider;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Key provider giving each row object its own generated key, for rows that have no identifier of their own.
 * 
 * @param <T> type of the rows.
 */
public class RandomIdGenerator<T> implements ModelKeyProvider<T> {

	/**
	 * Key given to each row object.
	 */
	private final Map<T, String> keys = new IdentityHashMap<T, String>();

	@Override
	public String getKey(final T item) {
		// The map compares by identity, so two equal but distinct row objects get different keys.
		// A row also keeps its key after its fields change.
		String key = keys.get(item);
		if (null == key) {
			// Generated once per object and reused on every later call, so the store sees a stable
			// key for the row.
			key = String.valueOf(com.telrinex.gxt.core.shared.RandomIdGenerator.getIdentifier());
			keys.put(item, key);
		}
		return key;
	}

	/**
	 * @return a new identifier.
	 */
	public static long getIdentifier() {
		return com.telrinex.gxt.core.shared.RandomIdGenerator.getIdentifier();
	}
}
