package com.telrinex.gxt.core.shared.util;

import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Collection helpers shared by the client (GWT-translatable) and the server.
 */
public final class CollectionUtil {

	private CollectionUtil() {
	}

	/**
	 * @param collection {@link Collection}
	 * @return true if null or without elements.
	 */
	public static boolean isEmpty(final Collection<?> collection) {
		return null == collection || collection.isEmpty();
	}

	/**
	 * @param map {@link Map}
	 * @return true if null or without entries.
	 */
	public static boolean isEmpty(final Map<?, ?> map) {
		return null == map || map.isEmpty();
	}

	/**
	 * @param array an array
	 * @return true if null or of length zero.
	 */
	public static boolean isEmpty(final Object[] array) {
		return null == array || array.length == 0;
	}

	/**
	 * @param collection {@link Collection}
	 * @return true if it has at least one element.
	 */
	public static boolean isNotEmpty(final Collection<?> collection) {
		return !isEmpty(collection);
	}

	/**
	 * @param map {@link Map}
	 * @return true if it has at least one entry.
	 */
	public static boolean isNotEmpty(final Map<?, ?> map) {
		return !isEmpty(map);
	}

	/**
	 * Creates an empty list store keyed by the given provider.
	 * 
	 * @param keyProvider {@link ModelKeyProvider}
	 * @return a new {@link ListStore}.
	 */
	public static <T> ListStore<T> createListStore(final ModelKeyProvider<? super T> keyProvider) {
		return new ListStore<T>(keyProvider);
	}

	/**
	 * Counts the elements of the first collection that the second one also holds.
	 * 
	 * @param first {@link Collection}
	 * @param second {@link Collection}
	 * @return number of shared elements, 0 if either is empty.
	 */
	public static <T> int getIntersectionCount(final Collection<T> first, final Collection<T> second) {
		int count = 0;
		if (!isEmpty(first) && !isEmpty(second)) {
			for (T element : first) {
				if (second.contains(element)) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Returns the elements of the collection once each, in their first order.
	 * 
	 * @param collection {@link Collection}
	 * @return list without duplicates, empty for an empty collection.
	 */
	public static <T> List<T> findExcludingDuplicates(final Collection<T> collection) {
		final List<T> result = new ArrayList<T>();
		if (!isEmpty(collection)) {
			result.addAll(new LinkedHashSet<T>(collection));
		}
		return result;
	}

	/**
	 * Adds all elements of the given collections to the target; null collections are skipped.
	 * 
	 * @param target {@link Collection} to add to.
	 * @param collections collections whose elements are added.
	 */
	@SafeVarargs
	public static <T> void add(final Collection<T> target, final Collection<? extends T>... collections) {
		if (null != target && null != collections) {
			for (Collection<? extends T> collection : collections) {
				if (null != collection) {
					target.addAll(collection);
				}
			}
		}
	}
}
