package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * StringValidator class is to validate string.
 * 
 * @param <T>
 */
public class StringValidator<T> implements Validator<T> {

	/** The error message. */
	private final String errorMessage;

	/** The valid values. */
	private final List<String> validValues;

	/**
	 * Instantiates a new string validator.
	 * 
	 * @param errorMessage the error message
	 * @param validValues the valid values
	 */
	public StringValidator(final String errorMessage, final List<String> validValues) {
		this.errorMessage = errorMessage;
		// The list is kept by reference, so later changes to it change what validates.
		this.validValues = validValues;
	}

	/**
	 * Validates the value against the valid values. Existing KVPP classification entries are not checked.
	 * 
	 * @return true if valid
	 */
	public boolean validate(List<T> list, T model, ValueProvider<T, ?> property) {
		// A null model, a null property or a null value passes.
		if ((null != model) && (null != property) && (null != property.getValue(model))) {
			final String keyValue = property.getValue(model).toString();
			// For KVPPClassificationDTO, only new entries are checked. Existing ones fall through
			// to true.
			if (model instanceof KVPPClassificationDTO) {
				final KVPPClassificationDTO priorityClassDTO = (KVPPClassificationDTO) model;
				if (priorityClassDTO.isNew()) {
					return isValid(keyValue);
				}	
			} else {
				return isValid(keyValue);
			}
		}
		return true;
	}

	/**
	 * Gets the error message.
	 * 
	 * @return the error message
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Gets the severity.
	 * 
	 * @return the severity
	 */
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}

	/**
	 * Checks if the key value is valid or not.
	 * 
	 * @param keyValue the key value
	 * @return true, if the key value is valid
	 */
	protected boolean isValid(final String keyValue) {
		// An empty or null key always passes. A null validValues list makes every non-empty key
		// fail. Matching is exact and case-sensitive through List.contains.
		return StringUtil.isNullOrEmpty(keyValue) || (validValues != null && validValues.contains(keyValue));
	}
}
