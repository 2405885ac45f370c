package com.telrinex.gxt.core.shared.util;

import com.google.gwt.regexp.shared.RegExp;

/**
 * Validation helpers shared by the client (GWT-translatable) and the server.
 */
public final class ValidationUtil {

	private ValidationUtil() {
	}

	/**
	 * Checks whether the pattern compiles as a regular expression.
	 * 
	 * @param pattern {@link String}
	 * @return true if it compiles.
	 */
	public static boolean isRegexPatternValid(final String pattern) {
		boolean isValid = null != pattern;
		if (isValid) {
			try {
				// Any runtime exception from compiling counts as an invalid pattern.
				RegExp.compile(pattern);
			} catch (RuntimeException exception) {
				isValid = false;
			}
		}
		return isValid;
	}

	/**
	 * Checks whether the value lies in [minValue, maxValue].
	 * 
	 * @param value int
	 * @param minValue int
	 * @param maxValue int
	 * @return true if in range.
	 */
	public static boolean isValueInRange(final int value, final int minValue, final int maxValue) {
		return value >= minValue && value <= maxValue;
	}

	/**
	 * Checks whether the value parses as a number of the given class (Integer, Long, Float or Double).
	 * 
	 * @param value {@link String}
	 * @param numberClass class of number expected.
	 * @return true if it parses.
	 */
	public static boolean isValidNumericalValue(final String value, final Class<?> numberClass) {
		boolean isValid = null != value;
		if (isValid) {
			try {
				// Any class other than Integer, Long or Float is parsed as Double.
				parse(value.trim(), numberClass);
			} catch (NumberFormatException numberFormatException) {
				isValid = false;
			}
		}
		return isValid;
	}

	/**
	 * Checks whether the value parses as a number of the given class and lies in [minValue, maxValue], minValue being at least
	 * zero.
	 * 
	 * @param value {@link String}
	 * @param numberClass class of number expected.
	 * @param minValue lowest value allowed.
	 * @param maxValue highest value allowed.
	 * @return true if valid.
	 */
	public static boolean isValidPositiveRangeValue(final String value, final Class<?> numberClass, final Number minValue,
			final Number maxValue) {
		boolean isValid = null != value;
		if (isValid) {
			try {
				final double number = parse(value.trim(), numberClass);
				// The number >= 0 test rejects negatives even when minValue is below zero. "NaN"
				// parses as Float or Double but fails every comparison, so it is invalid.
				isValid = number >= 0 && number >= minValue.doubleValue() && number <= maxValue.doubleValue();
			} catch (NumberFormatException numberFormatException) {
				isValid = false;
			}
		}
		return isValid;
	}

	/**
	 * Checks a table validation rule: not blank, brackets balanced and properly nested, and no operator at either end.
	 * 
	 * @param rule {@link String}
	 * @return true if the rule is well formed.
	 */
	public static boolean isValidRule(final String rule) {
		boolean isValid = !StringUtil.isNullOrEmpty(rule, true);
		if (isValid) {
			final String trimmed = rule.trim();
			final StringBuilder openBrackets = new StringBuilder();
			for (int index = 0; index < trimmed.length() && isValid; index++) {
				final char character = trimmed.charAt(index);
				if (character == '(' || character == '[' || character == '{') {
					openBrackets.append(character);
				} else if (character == ')' || character == ']' || character == '}') {
					final int last = openBrackets.length() - 1;
					// openBrackets works as a stack. A closer must match the last opener by
					// position in the two lists: "(]" fails because 0 != 1, and a closer with
					// nothing open fails.
					isValid = last >= 0 && "([{".indexOf(openBrackets.charAt(last)) == ")]}".indexOf(character);
					if (isValid) {
						// Pops the matched opener.
						openBrackets.setLength(last);
					}
				}
			}
			final String operators = "&|=<>!+*/";
			// trimmed is non-empty here, so charAt is in range. "a & b &" fails. '-' is not in the
			// list, so a leading minus is allowed.
			isValid = isValid && openBrackets.length() == 0 && operators.indexOf(trimmed.charAt(0)) < 0
					&& operators.indexOf(trimmed.charAt(trimmed.length() - 1)) < 0;
		}
		return isValid;
	}

	/**
	 * Every class is widened to double, so a Long beyond 2^53 loses precision in the range check.
	 */
	private static double parse(final String value, final Class<?> numberClass) {
		final double number;
		if (Integer.class.equals(numberClass)) {
			number = Integer.parseInt(value);
		} else if (Long.class.equals(numberClass)) {
			number = Long.parseLong(value);
		} else if (Float.class.equals(numberClass)) {
			number = Float.parseFloat(value);
		} else {
			number = Double.parseDouble(value);
		}
		return number;
	}
}
