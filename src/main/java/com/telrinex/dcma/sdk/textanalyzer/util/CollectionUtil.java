package com.telrinex.dcma.sdk.textanalyzer.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * This class contains collection related utility methods.
 */
public final class CollectionUtil {

	private CollectionUtil() {
	}

	/**
	 * isEmpty : checks whether collection is empty or not.
	 * 
	 * @param source (A Collection<T> object to be verified whether the collection passed is empty/not)
	 * 
	 * @return (boolean value of whether the collection passed is empty or not)
	 */
	public static <T> boolean isEmpty(Collection<T> source) {
		return null == source || source.isEmpty();
	}

	/**
	 * Returns a new set with the subtraction of RHS from LHS
	 * 
	 * @param lhs
	 * @param rhs
	 * @return the difference set
	 */
	public static <K> Set<K> subtract(Set<K> lhs, Set<K> rhs) {
		Set<K> lhsSet = Collections.unmodifiableSet(lhs);
		Set<K> rhsSet = Collections.unmodifiableSet(rhs);
		Set<K> difference = new HashSet<K>(lhsSet);
		difference.removeAll(rhsSet);
		return difference;
	}

	/**
	 * Returns a new map specified by lhs map, with the key-value pairs from rhs map removed(based on the key in rhs map entries) from
	 * it.<br/>
	 * 
	 * <pre>
	 * In Terms of Keys
	 * NEW_MAP = LHS - RHS = LHS_KEYS - RHS_KEYS
	 * NEW_VALUES = LHS_VALUES - RHS_VALUES = LHS_VALUES.get(LHS_KEYS) - RHS_VALUES.get(RHS_KEYS)
	 * </pre>
	 * 
	 * @param lhs
	 *            Left hand side operand of the subtraction operator
	 * @param rhs
	 *            Right hand side operand of the subtraction operator
	 * @return Resultant map after the operation
	 */
	public static <K, V> Map<K, V> subtract(Map<K, V> lhs, Map<K, V> rhs) {
		Map<K, V> lhsMap = Collections.unmodifiableMap(lhs);
		Map<K, V> rhsMap = Collections.unmodifiableMap(rhs);
		Map<K, V> difference = new HashMap<K, V>(lhsMap);
		difference.keySet().removeAll(rhsMap.keySet());
		return difference;
	}

	/**
	 * isEmpty : checks whether map is empty or not.
	 * 
	 * @param map
	 *            (A Map object to be verified whether it is empty/not)
	 * 
	 * @return (boolean value of whether the map passed is empty or not)
	 */
	public static boolean isEmpty(final Map<?, ?> map) {
		return (map == null || map.isEmpty());
	}

	/**
	 * Calculates & returns the Intersecting count between two collections.
	 * 
	 * @param firstCollection
	 *            (First collection object)
	 * @param secondCollection
	 *            (Second collection object)
	 * 
	 * @return (Intersecting Item Count of the 2 Collection objects)
	 */
	public static <T> int getIntersectionCount(final Collection<T> firstCollection, final Collection<T> secondCollection) {
		int count = 0;
		if (!isEmpty(firstCollection) && !isEmpty(secondCollection)) {
			for (T entity : firstCollection) {
				if (secondCollection.contains(entity)) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Returns the list of items which are intersecting between the 2 Collections received
	 * 
	 * @param firstCollection
	 *            (First collection object)
	 * @param secondCollection
	 *            (Second collection object)
	 * 
	 * @return (List containing the Intersecting items of the 2 Collection objects)
	 */
	public static <T> List<T> getIntersection(final Collection<T> firstCollection, final Collection<T> secondCollection) {
		List<T> intersection = new ArrayList<T>();
		if (!isEmpty(firstCollection) && !isEmpty(secondCollection)) {
			for (T entity : firstCollection) {
				if (secondCollection.contains(entity)) {
					intersection.add(entity);
				}
			}
		}
		return intersection;
	}

	/**
	 * isEmpty : checks whether array is empty or not.
	 * 
	 * @param array
	 *            (An array to be verified whether it is empty/not)
	 * 
	 * @return (boolean value of whether the array passed is empty or not)
	 */
	public static <T> boolean isEmpty(final T[] array) {
		return (null == array || 0 == array.length);
	}

	/**
	 * isNotEmpty : checks whether map is not empty.
	 * 
	 * @param map
	 *            (A Map object to be verified whether it is empty/not)
	 * 
	 * @return (boolean value of whether the map passed is not empty)
	 */
	public static boolean isNotEmpty(final Map<?, ?> map) {
		return !isEmpty(map);
	}

	/**
	 * isNotEmpty : checks whether array is not empty.
	 * 
	 * @param array
	 *            (An array to be verified whether it is empty/not)
	 * 
	 * @return (boolean value of whether the array passed is not empty)
	 */
	public static <T> boolean isNotEmpty(final T[] array) {
		return !isEmpty(array);
	}

	/**
	 * isNotEmpty : checks whether collection is not empty.
	 * 
	 * @param coll
	 *            (A Collection<T> object to be verified whether the collection passed is empty/not)
	 * 
	 * @return (boolean value of whether the collection passed is not empty)
	 */
	public static <T> boolean isNotEmpty(Collection<T> coll) {
		return !isEmpty(coll);
	}

	/**
	 * Adds elements in 'collectionsToAdd' to 'targetCollection' only if both parameters are not <code>null</code>.
	 * 
	 * @param targetCollection
	 * @param collectionsToAdd
	 */
	@SafeVarargs
	public static <T> void add(final Collection<T> targetCollection, final Collection<T>... collectionsToAdd) {
		if (null != targetCollection && null != collectionsToAdd) {
			for (Collection<T> collection : collectionsToAdd) {
				if (null != collection) {
					targetCollection.addAll(collection);
				}
			}
		}
	}

	/**
	 * This method returns, if properties is not null and its size is greater then 0, then properties map has been created and returned
	 * to calling method.
	 * 
	 * @param properties
	 *            {@link Properties}
	 * @return {@link Map}
	 */
	public static Map<String, String> getMapOfProperties(Properties properties) {
		Map<String, String> map = null;
		if (isNotEmpty(properties)) {
			map = new HashMap<String, String>();
			Set<String> propertyNames = properties.stringPropertyNames();
			for (String property : propertyNames) {
				map.put(property, properties.getProperty(property));
			}
		}
		return map;
	}
}
