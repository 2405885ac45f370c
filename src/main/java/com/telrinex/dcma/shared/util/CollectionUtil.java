/*
 * Emptiness checks for collections, maps and arrays that treat null the same as having no
 * elements.
 */
package com.telrinex.dcma.shared.util;

import java.util.Collection;
import java.util.Map;

public class CollectionUtil {

	public static <T> boolean isEmpty(final Collection<T> collection) {
		return null == collection || collection.isEmpty();
	}

	public static boolean isEmpty(final Map<?, ?> map) {
		return (map == null || map.isEmpty());
	}

	public static <T> boolean isEmpty(final T[] array) {
		return (null == array || array.length == 0);
	}

	/**
	 * True for arrays of length one or more, even if every slot is null.
	 */
	public static <T> boolean isNotEmpty(final T[] array) {
		return !isEmpty(array);
	}
}
