package com.telrinex.lineitem.util;

import java.util.Collection;
import java.util.Map;

/**
 * This class is an utility class for performing operation on collections.
 * 
 */
public final class CollectionUtil {

	/**
	 * Default constructor.
	 */
	private CollectionUtil() {
	}

	/**
	 * Returns true if the passed collection is null or if it is empty.
	 * 
	 * @param c Collection to be checked.
	 * @return <code>true</code> if the collection is <code>null</code> or empty, otherwise <code>false</code>.
	 */
	public static <T> boolean isEmpty(final Collection<T> c) {
		return null == c || c.isEmpty();
	}

	/**
	 * Returns true if the passed map is empty or null.
	 * 
	 * @param map map to be checked for emptiness
	 * @return <code>true</code> if map is empty or null else <code>false</code>
	 */
	public static boolean isEmpty(Map<?, ?> map) {
		return null == map || map.isEmpty();
	}

}
