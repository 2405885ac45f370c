package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.util.ValidationUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * Provides the method for a particular validator generated for checking a Regex Pattern value.
 */
public class RegexPatternValidator<T> implements Validator<T> {

	/**
	 * Instantiates a new regex pattern validator.
	 */
	public RegexPatternValidator() {
	}

	/**
	 * Instantiates a new regex pattern validator. The flag is not used.
	 * 
	 * @param flag boolean
	 */
	public RegexPatternValidator(boolean flag) {
	}

	/**
	 * Inherited method.
	 * 
	 * @param list List of T
	 * @param model which values need to be validated.
	 * @param property the ValueProvider.
	 * @return boolean true or false.
	 */
	public boolean validate(List<T> list, T model, ValueProvider<T, ?> property) {
		// A null model or a null property counts as valid.
		boolean isValid = true;
		if ((null != model) && (null != property)) {
			Object value = property.getValue(model);
			String str = null;
			if (value != null) {
				str = value.toString();
			}
			// A null value is checked as an empty string, and ValidationUtil decides whether that
			// is a valid pattern.
			str = (str == null) ? "" : str;
			isValid = ValidationUtil.isRegexPatternValid(str);
		}
		return isValid;
	}

	/**
	 * inherited method.
	 * 
	 * @return String.
	 */
	public String getErrorMessage() {
		// The message is looked up on every call.
		return LocaleDictionary.getConstantValue("tooltip_regex_not_valid");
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
