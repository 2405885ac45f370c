package com.telrinex.gxt.core.client.ui.widget.util;

import com.google.gwt.storage.client.Storage;

/**
 * Helpers for the local storage of the browser (kept across sessions).
 */
public class StorageUtil {

	/**
	 * @return true if the browser has a local storage.
	 */
	public static boolean isLocalStorageIfSupported() {
		return null != Storage.getLocalStorageIfSupported();
	}

	/**
	 * @param key key of the item.
	 * @return its value, null if absent or if there is no local storage.
	 */
	public static String getItem(final String key) {
		final Storage storage = Storage.getLocalStorageIfSupported();
		// Callers cannot tell a missing storage, a null key and an absent item apart; all three
		// give null.
		return null == storage || null == key ? null : storage.getItem(key);
	}

	/**
	 * @param key key of the item.
	 * @param value value stored.
	 */
	public static void setItem(final String key, final String value) {
		final Storage storage = Storage.getLocalStorageIfSupported();
		if (null != storage && null != key) {
			// A null value is stored as "", so a later getItem returns the empty string, not null.
			storage.setItem(key, null == value ? "" : value);
		}
	}

	/**
	 * @param key key of the item removed.
	 */
	public static void removeItem(final String key) {
		final Storage storage = Storage.getLocalStorageIfSupported();
		// Does nothing without local storage or with a null key.
		if (null != storage && null != key) {
			storage.removeItem(key);
		}
	}
}
