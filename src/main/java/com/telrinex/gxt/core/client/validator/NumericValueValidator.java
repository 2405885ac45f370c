package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * Grid validator: a value in the cell must be a number (an empty cell is left to {@link EmptyValueValidator}).
 * 
 * @param <T> type of the rows.
 */
public class NumericValueValidator<T> implements Validator<T> {

	@Override
	public boolean validate(final List<T> items, final T item, final ValueProvider<T, ?> valueProvider) {
		boolean isValid = true;
		if (null != item && null != valueProvider) {
			final Object value = valueProvider.getValue(item);
			// Blank values pass here and are reported by EmptyValueValidator.
			if (null != value && value.toString().trim().length() > 0) {
				try {
					// Any text that Double.parseDouble reads counts as a number, for example
					// "-2.5" or "1e3".
					Double.parseDouble(value.toString().trim());
				} catch (NumberFormatException numberFormatException) {
					isValid = false;
				}
			}
		}
		return isValid;
	}

	@Override
	public String getErrorMessage() {
		return LocaleDictionary.getConstantValue("numeric_value_error");
	}

	@Override
	public Severity getSeverity() {
		return Severity.HIGH;
	}
}
