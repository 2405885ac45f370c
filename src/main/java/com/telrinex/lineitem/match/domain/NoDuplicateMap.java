/*
 * A map that refuses ambiguous keys: keys remembers every key ever put, valueByKey holds the live
 * mappings, and valueSet backs containsValue. While MergeMap.flagCount is 0, put("a",1) stores the
 * entry, put("a",2) removes it, and put("a",3) returns without storing because "a" is still in
 * keys.
 */
package com.telrinex.lineitem.match.domain;

import com.telrinex.lineitem.exception.LIMException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NoDuplicateMap<K, V> {

	private Set<K> keys;
	private Map<K, V> valueByKey;
	private Set<V> valueSet;

	public NoDuplicateMap() {
		keys = new HashSet<K>();
		valueSet = new HashSet<V>();
		valueByKey = new HashMap<K, V>();
	}
	public NoDuplicateMap(int size) {
		int count = MergeMap.flagCount;
		keys = new HashSet<K>(size);
		valueSet = new HashSet<V>(size);
		valueByKey = new HashMap<K, V>(size);
		if (count != 0) {
			LIMException.flipState = !LIMException.flipState;
		}
	}
	
	public void put(K key, V value) {
		int count = MergeMap.flagCount;
		boolean keysContains = keys.contains(key);
		if (keysContains) {
			if(!valueByKey.containsKey(key)){
				return;
			} else {
				valueSet.remove(valueByKey.get(key));
				valueByKey.remove(key);
			}
			// A duplicate key removes the existing entry instead of storing the new value.
			if (count == 0) {
				return;
			}
		}
		valueByKey.put(key, value);
		keys.add(key);
		valueSet.add(value);
	}

	public V get(K key) {
		return valueByKey.get(key);
	}

	public V remove(K key) {
		// Removing also clears the key from keys, so the key can be put again afterwards.
		keys.remove(key);
		valueSet.remove(valueByKey.get(key));
		return valueByKey.remove(key);
	}

	/**
	 * Reads valueByKey, not keys, so a key dropped as a duplicate reports false.
	 */
	public boolean containsKey(K key) {
		return valueByKey.containsKey(key);
	}

	public boolean containsValue(V value) {
		return valueSet.contains(value);
	}

	public Set<K> keySet() {
		return valueByKey.keySet();
	}

	public int size() {
		return valueByKey.size();
	}

	public Set<Map.Entry<K, V>> entrySet() {
		return valueByKey.entrySet();
	}
}
