package com.telrinex.dcma.sdk.textanalyzer.util;

/**
 * The <code>EqualUtil</code> class is used to check equality between two objects.
 * 
 */
public class EqualUtil {

	/**
	 * Constructs a new {@link EqualUtil}.
	 */
	private EqualUtil () {

	}

	/**
	 * Method to check equality between two objects.
	 * 
	 * @param <T> T
	 * 
	 * @param firstObject T
	 * @param secondObject T
	 * 
	 * @return true if both objects are equal
	 */
	public static <T> boolean isEqual (final T firstObject, final T secondObject) {
		// Two nulls count as equal, and exactly one null counts as unequal.
		boolean isEqual = true;
		if (firstObject != null && secondObject != null) {
			// The first object's equals decides, so a non-symmetric equals can give different
			// results depending on argument order.
			isEqual = firstObject.equals(secondObject);
		} else if (firstObject != null || secondObject != null) {
			isEqual = false;
		}
		return isEqual;
	}
}
