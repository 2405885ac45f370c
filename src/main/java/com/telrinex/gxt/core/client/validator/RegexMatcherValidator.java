package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.shared.util.StringUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * Provides a validator for matching a regular expression.
 * 
 * @param <T> the field generic type
 */
public class RegexMatcherValidator<T> implements Validator<T> {

	/**
	 * Regular expression.
	 */
	public String regex;

	/**
	 * Error message.
	 */
	public String errorMessage;

	/**
	 * Constructor with expression and message.
	 */
	public RegexMatcherValidator(String regex, String errorMessage) {
		this.regex = regex;
		this.errorMessage = errorMessage;
	}

	/**
	 * Method to validate the field. Check the field value against the regular expression.
	 * 
	 * @return true or false after validation.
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
			// A null value becomes "", which validate(String) accepts.
			str = (str == null) ? "" : str;
			isValid = validate(str);
		}
		return isValid;
	}

	/**
	 * Validate the given string against regular expression.
	 * True if no given string or no regular expression to validate.
	 * 
	 * @return true or false.
	 */
	public boolean validate(String str) {
		boolean isValid = true;
		// An empty value passes, and so does a null or empty regex. String.matches needs the whole
		// value to match, so "[0-9]+" rejects "12a".
		if (!StringUtil.isNullOrEmpty(str) && !StringUtil.isNullOrEmpty(regex)) {
			isValid = str.matches(regex);
		}
		return isValid;
	}

	/**
	 * Return the error message string.
	 * 
	 * @return error message string.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Inherited method.
	 * 
	 * @return Severity severity.
	 */
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}

}
