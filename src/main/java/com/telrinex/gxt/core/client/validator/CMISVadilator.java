package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.google.gwt.regexp.shared.RegExp;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * Grid validator of the CMIS import grid: a value in the cell must match the given regular expression (an empty cell passes).
 * 
 * @param <T> type of the rows.
 */
public class CMISVadilator<T> implements Validator<T> {

	/**
	 * The expression values must match.
	 */
	private final RegExp pattern;

	/**
	 * @param regex the expression values must match.
	 */
	public CMISVadilator(final String regex) {
		// Compiled once here, so an invalid expression fails when the validator is built rather
		// than on each cell.
		this.pattern = RegExp.compile(regex);
	}

	@Override
	public boolean validate(final List<T> items, final T item, final ValueProvider<T, ?> valueProvider) {
		boolean isValid = true;
		if (null != item && null != valueProvider) {
			final Object value = valueProvider.getValue(item);
			if (null != value && value.toString().length() > 0) {
				// The test finds a match anywhere in the value, so "[0-9]+" passes "ab1" unless
				// the expression is anchored with ^ and $.
				isValid = pattern.test(value.toString());
			}
		}
		return isValid;
	}

	@Override
	public String getErrorMessage() {
		return LocaleDictionary.getConstantValue("invalid_cmis_value");
	}

	@Override
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}
}
