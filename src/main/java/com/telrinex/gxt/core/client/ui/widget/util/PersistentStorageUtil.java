package com.telrinex.gxt.core.client.ui.widget.util;

/**
 * Values kept across sessions in the local storage of the browser.
 */
public final class PersistentStorageUtil {

	private PersistentStorageUtil() {
	}

	/**
	 * @param key key of the value.
	 * @return the value, null if absent.
	 */
	public static String getValueFromStorage(final String key) {
		// Null when the browser has no local storage or the key is null, the same as for an absent
		// value.
		return StorageUtil.getItem(key);
	}

	/**
	 * @param key key of the value.
	 * @param value the value kept.
	 */
	public static void setValueInStorage(final String key, final String value) {
		// Skipped silently when there is no local storage or the key is null.
		StorageUtil.setItem(key, value);
	}
}
