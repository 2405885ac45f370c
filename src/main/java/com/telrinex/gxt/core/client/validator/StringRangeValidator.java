package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.shared.util.ValidationUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * Provides the method for a particular validator generated for checking a String Range value.
 */
public class StringRangeValidator<T> implements Validator<T> {

	/**
	 * minValue.Integer value
	 */
	private Integer minValue;

	/**
	 * maxValue. Integer value
	 */
	private Integer maxValue;

	/**
	 * String error message
	 */
	private String errorMessage;

	/**
	 * to decide if empty input value is allowed
	 */
	private boolean isEmptyValueAllowed;

	/**
	 * Constructor for initialisation.
	 * 
	 * @param message the error message
	 * @param min the minimum length
	 * @param max the maximum length
	 * @param isEmptyValueAllowed whether an empty value is valid
	 */
	public StringRangeValidator(String message, Integer min, Integer max, boolean isEmptyValueAllowed) {
		this.errorMessage = message;
		this.minValue = min;
		this.maxValue = max;
		this.isEmptyValueAllowed = isEmptyValueAllowed;
	}

	/**
	 * Check if the length of the given value lies in between minimum and maximum value.
	 * 
	 * @return true or false.
	 */
	public boolean validate(List<T> list, T model, ValueProvider<T, ?> property) {
		// A null model or a null property fails.
		boolean flag = false;
		if ((null != model) && (null != property)) {
			Object obj = property.getValue(model);
			if (null != obj) {
				// The text is used as toString() returns it, and no case conversion happens.
				String upperCaseStr = obj.toString();
				if (null != upperCaseStr) {
					int length = upperCaseStr.length();
					// Only the length is checked, not the content. For example, "abc" is checked
					// as 3 against minValue and maxValue under ValidationUtil's range rule.
					flag = ValidationUtil.isValueInRange(length, minValue, maxValue);
				}
			} else if (null == obj && isEmptyValueAllowed) {
				flag = true; // returns as valid as no value is provided
			}
		}
		return flag;
	}

	/**
	 * inherited method.
	 * 
	 * @return String
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * inherited method
	 * 
	 * @return Severity
	 */
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}
}
