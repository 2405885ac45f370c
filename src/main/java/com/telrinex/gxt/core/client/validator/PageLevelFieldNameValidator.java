package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * This class is used to check that page level field name has no leading or trailing spaces. This class implements {@link Validator}.
 * 
 * @param <T>
 */
public class PageLevelFieldNameValidator<T> implements Validator<T> {

	/*
	 * (non-Javadoc)
	 * @see
	 * com.telrinex.gxt.core.client.validator.Validator#validate(java.util.List
	 * , java.lang.Object, com.sencha.gxt.core.client.ValueProvider)
	 */
	@Override
	public boolean validate(final List<T> listOfModels, final T model, final ValueProvider<T, ?> valueProvider) {
		if (null != model && null != valueProvider) {
			Object value = valueProvider.getValue(model);
			// The trimmed String is compared with the original object. This holds only for a
			// String with no leading or trailing whitespace, so "name " fails and any non-String
			// value fails.
			if (null != value && value.toString().trim().equals(value)) {
				return true;
			}
		}
		// A null model, provider or value is invalid.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.gxt.core.client.validator.Validator#getErrorMessage()
	 */
	@Override
	public String getErrorMessage() {
		return LocaleDictionary.getConstantValue("tooltip_plf_name_contains_spaces");
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.telrinex.gxt.core.client.validator.Validator#getSeverity()
	 */
	@Override
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}
}
