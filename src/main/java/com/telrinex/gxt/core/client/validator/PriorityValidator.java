package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.shared.util.StringUtil;

/**
 * Provides the method for a particular validator generated for checking a priority in batch class or plugins.
 */
public class PriorityValidator {

	/**
	 * minValue.int value
	 */
	private final int minValue;

	/**
	 * maxValue.int value
	 */
	private final int maxValue;

	/**
	 * Instantiates a new priority validator.
	 * 
	 * @param minValue
	 * @param maxValue
	 */
	public PriorityValidator(final int minValue, final int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/**
	 * Checks if the priority is a non empty number within range.
	 * 
	 * @param priority as String
	 * @return boolean: true or false
	 */
	public boolean isValid(final String priority) {
		// A null or empty string fails before any parsing.
		return !StringUtil.isNullOrEmpty(priority) && isValidNumericalValue(priority);
	}

	/**
	 * Checks if is valid numerical value.
	 * 
	 * @param priority the priority
	 * @return true if the value is a number within range
	 */
	public boolean isValidNumericalValue(final String priority) {
		boolean flag = false;
		int intValue ;
		try {
			// Surrounding whitespace is trimmed, so " 5 " parses as 5. Non-numeric text, or a
			// number beyond the int range, throws and gives false.
			intValue = Integer.parseInt(priority.trim());
			flag = isValueInRange(intValue, minValue, maxValue);
		} catch (NumberFormatException exception) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Checks is value in range.
	 * 
	 * @param propertyValue the property value
	 * @param minValue the min value
	 * @param maxValue the max value
	 * @return true, if value in range
	 */
	public boolean isValueInRange(final int propertyValue, final int minValue, final int maxValue) {
		// Both bounds are inclusive. With 1..10, both 1 and 10 pass, while 0 and 11 fail. The
		// bounds come from the parameters, not the fields.
		return ((propertyValue >= minValue) && (propertyValue <= maxValue));
	}
}
