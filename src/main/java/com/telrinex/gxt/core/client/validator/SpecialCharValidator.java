package com.telrinex.gxt.core.client.validator;

import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * SpecialCharValidator Provides a validator for matching special char.
 * 
 * @param <T> the field generic type
 */
public class SpecialCharValidator<T> implements Validator<T> {

	/**
	 * String expression.
	 */
	public String specialChar;

	/**
	 * Error message.
	 */
	public String errorMessage;

	/**
	 * Constructor with expression and message.
	 * @param specialChar String
	 * @param errorMessage String
	 */
	public SpecialCharValidator(String specialChar, String errorMessage) {
		this.specialChar = specialChar;
		this.errorMessage = errorMessage;
	}

	/**
	 * Method inherited to validate the field. 
	 * @return true if input does not contain the special character specified
	 */
	public boolean validate(List<T> list, T model, ValueProvider<T, ?> property) {
		// A null model or a null property fails, unlike the validators that default to true.
		boolean isValid = false;
		if ((null != model) && (null != property)) {
			Object value = property.getValue(model);
			if (null != value) {
				// This is a plain substring test, not a regex, so "." only matches a literal dot.
				if (!value.toString().contains(specialChar)) {
					isValid = true;
				}
			}else{
				// A null value contains no characters, so it passes.
				isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * Inherited function to return the error message string.
	 * 
	 * @return error message string.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Inherited function to set the severity of validator
	 * 
	 * @return Severity severity.
	 */
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}

}
