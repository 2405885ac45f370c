package com.telrinex.gxt.rv.client.util;

import com.google.gwt.storage.client.Storage;

/**
 * Helpers of the review validate screens.
 */
public final class RVUtil {

	/**
	 * Key under which the state of the fuzzy search check box is kept in the browser's local storage.
	 */
	public static final String FUZZY_SEARCH_CHECK_BOX_KEY = "fuzzySearchCheckBoxValue";

	private RVUtil() {
	}

	/**
	 * @return true when the user last ticked the fuzzy search check box; false when never set or when the browser has no local
	 *         storage.
	 */
	public static boolean isFuzzySearchCheckBoxSelected() {
		final Storage storage = Storage.getLocalStorageIfSupported();
		// parseBoolean gives false for a missing item (null) and for any text but "true" in any
		// case, so a stored "yes" reads as unticked.
		return null != storage && Boolean.parseBoolean(storage.getItem(FUZZY_SEARCH_CHECK_BOX_KEY));
	}
}
