/*
 * Static array helpers: a reference-based index search and a null-or-empty test.
 */
package com.telrinex.gxt.rv.shared;

public class ArrayUtils {
	public static <T> int indexOf(T[] a, T key) {
		int index = -1;
		if (null != a && a.length > 0) {
			for (int i = 0; i < a.length; i++) {
				// Identity comparison, so an equal but distinct object gives -1.
				if (a[i] == key) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	public static <T> boolean isEmpty(T[] array) {
		return (array == null || array.length == 0);
	}
}
