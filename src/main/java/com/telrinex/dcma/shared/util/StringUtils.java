package com.telrinex.dcma.shared.util;

import java.util.Iterator;

/**
 * Utility class for string operations.
 * 
 */
public class StringUtils {

	/**
	 * Instantiates a new string utils.
	 */
	private StringUtils() {
	}

	/**
	 * Returns true if input string is null or its length is 0 after trimming.
	 * 
	 * @param value the value
	 * @return true, if is null or empty
	 */
	public static boolean isNullOrEmpty(String value) {
		// Trimming is applied, so "   " counts as empty.
		return isNullOrEmpty(value, false);
	}

	/**
	 * Checks if is null or empty. trim or exclude trim processing on the string based upon the flag.
	 * 
	 * @param value the value to be queried.
	 * @param excludeTrim the boolean flag to exclude trim or not.
	 * @return true, if is null or empty
	 */
	public static boolean isNullOrEmpty(final String value, final boolean excludeTrim) {
		boolean isNullOrEmpty = false;
		if (excludeTrim) {
			isNullOrEmpty = (null == value || value.isEmpty());
		} else {
			isNullOrEmpty = (null == value || value.trim().isEmpty());
		}
		return isNullOrEmpty;
	}

	/**
	 * Concatenates string elements.
	 * 
	 * @param strings {@link String}
	 * @return String
	 */
	public static String concatenate(final String... strings) {
		// The result is null for a null array or no arguments. Null elements add nothing, so ("a",
		// null, "b") gives "ab".
		String result = null;
		if (null != strings) {
			StringBuilder builder = null;
			for (String str : strings) {
				if (null == builder) {
					builder = new StringBuilder();
				}
				if (null != str) {
					builder.append(str);
				}
				result = builder.toString();
			}
		}
		return result;
	}

	/**
	 * <p>
	 * Joins the elements of the provided array into a single String containing the provided list of elements.
	 * 
	 * <p>
	 * No delimiter is added before or after the list. Null objects or empty strings within the array are represented by empty strings.
	 * 
	 * @param array the array of values to join together, may be null
	 * @param separator the separator character to use
	 * @return the joined String, <code>null</code> if null array input
	 */
	public static String join(Object[] array, String separator) {
		if (array == null) {
			return null;
		}
		if (separator == null) {
			separator = "";
		}
		int arraySize = array.length;
		// This is only a capacity hint based on the first element. With 3 items, a first item of
		// "ab" and separator ",", it is 3 * (2 + 1) = 9.
		int bufSize = (arraySize == 0 ? 0 : arraySize * ((array[0] == null ? 16 : array[0].toString().length()) + separator.length()));
		StringBuilder buf = new StringBuilder(bufSize);
		for (int i = 0; i < arraySize; i++) {
			if (i > 0) {
				buf.append(separator);
			}
			if (array[i] != null) {
				buf.append(array[i]);
			}
		}
		return buf.toString();
	}

	/**
	 * <p>
	 * Joins the elements of the provided {@code Iterator} into a single String containing the provided elements.
	 * 
	 * <p>
	 * No delimiter is added before or after the list. Null objects or empty strings within the iteration are represented by empty
	 * strings.
	 * 
	 * <p>
	 * See also: {@link #join(Object[],String)}.
	 * 
	 * @param iterator the <code>Iterator</code> of values to join together, may be null
	 * @param separator the separator character to use, null treated as ""
	 * @return the joined String, <code>null</code> if null iterator input
	 */
	public static String join(Iterator<?> iterator, String separator) {

		// handle null before building a buffer
		if (iterator == null) {
			return null;
		}

		StringBuilder buf = new StringBuilder(256); // Java default is 16, probably too small
		while (iterator.hasNext()) {
			Object obj = iterator.next();
			if (obj != null) {
				buf.append(obj);
			}
			// The separator is added even after a null element, so [a, null, b] with "," gives
			// "a,,b". A null separator joins the items with nothing between them.
			if ((separator != null) && iterator.hasNext()) {
				buf.append(separator);
			}
		}
		return buf.toString();
	}

	/**
	 * Check if the value is not null and not equal to blank.
	 * 
	 * @param value String
	 * @return boolean
	 */
	public static boolean isNotNullAndEmpty(final String value) {
		return !isNullOrEmpty(value);
	}

	/**
	 * Check if all values are not null and not equal to blank.
	 * 
	 * @param value String...
	 * @return boolean
	 */
	public static boolean isNotNullAndEmpty(final String... value) {
		// This returns false when CollectionUtil reports the array empty. It is true only if every
		// value is non-blank.
		boolean isNotNullAndEmpty = true;
		if (!CollectionUtil.isEmpty(value)) {
			for (String val : value) {
				if (isNullOrEmpty(val)) {
					isNotNullAndEmpty = false;
					break;
				}
			}
		} else {
			isNotNullAndEmpty = false;
		}
		return isNotNullAndEmpty;
	}

}
