package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * Grid validator: the value of the cell must not be empty or blank.
 * 
 * @param <T> type of the rows.
 */
public class EmptyValueValidator<T> implements Validator<T> {

	@Override
	public boolean validate(final List<T> items, final T item, final ValueProvider<T, ?> valueProvider) {
		boolean isValid = true;
		// Without an item or a value provider there is nothing to check, so the cell passes.
		if (null != item && null != valueProvider) {
			final Object value = valueProvider.getValue(item);
			// Null, "" and whitespace-only values all fail.
			isValid = null != value && value.toString().trim().length() > 0;
		}
		return isValid;
	}

	@Override
	public String getErrorMessage() {
		return LocaleDictionary.getConstantValue("empty_field_error");
	}

	@Override
	public Severity getSeverity() {
		return Severity.HIGH;
	}
}
