package de.talnovik.fellowkv2exportplugin.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Eine Klasse, um einen Index für eine LinkedHashMap hinzuzufügen. 
 *
 * @param <K>
 * @param <V>
 */
public class IndexedLinkedHashMap<K, V> extends LinkedHashMap<K, V> {

	/**
	 * SerialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Map, um die Indizes für die Schlüssel zu speichern
	 */
	private HashMap<K, Integer> keysIndex;

	private int count = 0;

	/**
	 * Standardkonstruktor
	 */
	public IndexedLinkedHashMap() {
		keysIndex = new HashMap<K, Integer>();
	}

	/**
	 * Fügt ein Element in die Karte ein
	 * 
	 * @param key
	 *            Der Schlüssel des Elements
	 * @param value
	 *            Der Wert des Elements
	 * @return Der vorherige Wert des Schlüssels
	 */
	@Override
	public V put(K key, V value) {
		// The index is assigned only on a key's first insertion, so putting an existing key again
		// keeps its original index. For example, put(a), put(b), put(a) leaves a at 0 and b at 1.
		if (!keysIndex.containsKey(key))
			keysIndex.put(key, count++);
		return super.put(key, value);
	}

	/**
	 * Entfernt ein Element aus der LinkedHashMap.
	 *
	 * @param key
	 *            Der Schlüssel des Elements, das entfernt werden soll.
	 * @return Der vorherige Wert, der mit dem Schlüssel verknüpft war, oder null,
	 *         wenn es keine Zuordnung für den Schlüssel war.
	 */
	@Override
	public V remove(Object key) {
		if (keysIndex.containsKey(key)) {
			int removedIndex = keysIndex.remove(key);
			keysIndex.replaceAll((k, i) -> i > removedIndex ? i - 1 : i);
			count--;
		}
		return super.remove(key);
	}

	/**
	 * Gibt den Index eines bestimmten Schlüssels zurück
	 * 
	 * @param key
	 *            Der zu überprüfende Schlüssel
	 * @return Der Index des Schlüssels, oder -1, wenn der Schlüssel unbekannt ist
	 */
	public int getkeyIndex(K key) {
		// Unknown keys map to -1. That value can never be a stored index, because count starts at
		// 0.
		return keysIndex.getOrDefault(key, -1);
	}

}
