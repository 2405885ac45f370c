package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * Provides a validator for checking that a value does not contain a given string.
 * 
 * @param <T> the field generic type
 */
public class StringNotContainedValidator<T> implements Validator<T> {

	/**
	 * String that must not be contained in the value.
	 */
	private final String errorString;

	/**
	 * Constructor with input string.
	 * 
	 * @param errorString String
	 */
	public StringNotContainedValidator(String errorString) {
		// A null argument is stored as an empty string, so contains() and concatenate() always
		// receive a non-null string.
		this.errorString = (errorString == null) ? "" : errorString;
	}

	/**
	 * Method inherited to validate the field. Check that the field value does not contain the string.
	 * 
	 * @return true or false after validation.
	 */
	@Override
	public boolean validate(List<T> list, T model, ValueProvider<T, ?> property) {
		// A null model, a null property or a null value passes.
		boolean isValid = true;
		if ((null != model) && (null != property)) {
			Object value = property.getValue(model);
			if (null != value) {
				final String str = value.toString();
				// The value fails only when it contains errorString as a literal substring.
				isValid = (str == null) ? true : !str.contains(errorString);
			}
		}
		return isValid;
	}

	/**
	 * Inherited function to return the error message string.
	 * 
	 * @return error message string.
	 */
	@Override
	public String getErrorMessage() {
		// The message is the forbidden string, then a space, then the localized suffix. For
		// example, for "#" it starts with "# ".
		return StringUtil.concatenate(errorString, " ", LocaleDictionary.getConstantValue("character_not_allowed_suffix"));
	}

	/**
	 * Inherited function to return the severity.
	 * 
	 * @return Severity severity.
	 */
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}

}
