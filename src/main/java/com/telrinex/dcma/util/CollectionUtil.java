package com.telrinex.dcma.util;

import java.util.Collection;
import java.util.Map;

/**
 * Collection helpers of the server side.
 */
public final class CollectionUtil {

	private CollectionUtil() {
	}

	/**
	 * @param collection {@link Collection}
	 * @return boolean true when the collection is null or has no element
	 */
	public static boolean isEmpty(final Collection<?> collection) {
		return null == collection || collection.isEmpty();
	}

	/**
	 * @param map {@link Map}
	 * @return boolean true when the map is null or has no entry
	 */
	public static boolean isEmpty(final Map<?, ?> map) {
		return null == map || map.isEmpty();
	}

	/**
	 * @param array T[]
	 * @return boolean true when the array is null or has no element
	 */
	public static <T> boolean isEmpty(final T[] array) {
		return null == array || array.length == 0;
	}

	/**
	 * @param collection {@link Collection}
	 * @return boolean true when the collection has at least one element
	 */
	public static boolean isNotEmpty(final Collection<?> collection) {
		return !isEmpty(collection);
	}

	/**
	 * @param map {@link Map}
	 * @return boolean true when the map has at least one entry
	 */
	public static boolean isNotEmpty(final Map<?, ?> map) {
		return !isEmpty(map);
	}

	/**
	 * @param array T[]
	 * @return boolean true when the array has at least one element
	 */
	public static <T> boolean isNotEmpty(final T[] array) {
		return !isEmpty(array);
	}
}
