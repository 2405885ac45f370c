package com.telrinex.dcma.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders names (or files by name) the way Windows Explorer does: without regard to case, and runs of digits by their
 * value, so that "PG2" comes before "PG10".
 */
public class WindowsStringComparator implements Comparator<Object> {

	@Override
	public int compare(final Object first, final Object second) {
		return compareNames(nameOf(first), nameOf(second));
	}

	private static String nameOf(final Object value) {
		String name;
		if (value instanceof File) {
			name = ((File) value).getName();
		} else {
			// Any other value, null too, is compared by its String.valueOf text, so null sorts as
			// "null".
			name = String.valueOf(value);
		}
		return name;
	}

	private static int compareNames(final String first, final String second) {
		int result = 0;
		int firstIndex = 0;
		int secondIndex = 0;
		while (result == 0 && firstIndex < first.length() && secondIndex < second.length()) {
			final char firstChar = first.charAt(firstIndex);
			final char secondChar = second.charAt(secondIndex);
			if (Character.isDigit(firstChar) && Character.isDigit(secondChar)) {
				final int firstEnd = endOfDigits(first, firstIndex);
				final int secondEnd = endOfDigits(second, secondIndex);
				final String firstNumber = stripZeros(first.substring(firstIndex, firstEnd));
				final String secondNumber = stripZeros(second.substring(secondIndex, secondEnd));
				// With leading zeros stripped, the longer run is the larger number and equal
				// lengths compare digit by digit, so long runs can not overflow. Example: "PG2"
				// before "PG10".
				result = Integer.compare(firstNumber.length(), secondNumber.length());
				if (result == 0) {
					result = firstNumber.compareTo(secondNumber);
				}
				firstIndex = firstEnd;
				secondIndex = secondEnd;
			} else {
				result = Character.compare(Character.toLowerCase(firstChar), Character.toLowerCase(secondChar));
				firstIndex++;
				secondIndex++;
			}
		}
		if (result == 0) {
			// When one name runs out, the shorter remainder comes first.
			result = Integer.compare(first.length() - firstIndex, second.length() - secondIndex);
		}
		if (result == 0) {
			// Names equal but for case or leading zeros fall back to exact order, so only
			// identical names give 0: "pg01" and "PG1" still differ.
			result = first.compareTo(second);
		}
		return result;
	}

	private static int endOfDigits(final String value, final int start) {
		int end = start;
		while (end < value.length() && Character.isDigit(value.charAt(end))) {
			end++;
		}
		return end;
	}

	private static String stripZeros(final String digits) {
		int index = 0;
		// Stops one short of the end so "000" keeps a single "0".
		while (index < digits.length() - 1 && digits.charAt(index) == '0') {
			index++;
		}
		return digits.substring(index);
	}
}
