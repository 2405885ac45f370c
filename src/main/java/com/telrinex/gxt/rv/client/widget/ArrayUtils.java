package com.telrinex.gxt.rv.client.widget;

public class ArrayUtils {

	/**
	 * @param array array whose index is to be search
	 * @param element element whose index is to be returned
	 * @return index of element in the array
	 */
	public static <T> int indexOf(final T array[], final T element) {
		int element_index = -1;

		if (null != array && array.length > 0) {
			for (int index = 0; index < array.length; ++index) {
				if (array[index] == element) {
					element_index = index;
					break;
				}
			}
		}

		return element_index;
	}

	/**
	 * @param array array which is to be checked for empty
	 * @return true if array is empty, false otherwise
	 */
	public static <T> boolean isEmpty(final T array[]) {
		return (null == array) || (0 == array.length);
	}
}
