package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * Grid validator: the page range of a row (a page "n" or a range "m-n") must not overlap the page range of another row. Values
 * that are no page range are left to {@link PageRangeExpressionValidator}.
 * 
 * @param <T> type of the rows.
 */
public class DuplicatePageRangeValidator<T> implements Validator<T> {

	@Override
	public boolean validate(final List<T> items, final T item, final ValueProvider<T, ?> valueProvider) {
		boolean isValid = true;
		if (null != items && null != item && null != valueProvider) {
			final int[] range = parse(valueProvider.getValue(item));
			if (null != range) {
				for (T other : items) {
					// Rows are compared by identity, so a row never clashes with itself but does
					// clash with an equal copy elsewhere in the list.
					if (other != item && null != other) {
						final int[] otherRange = parse(valueProvider.getValue(other));
						// The overlap test is inclusive: "3-5" and "5-8" share page 5 and fail,
						// while "1-2" and "3-4" pass.
						if (null != otherRange && range[0] <= otherRange[1] && otherRange[0] <= range[1]) {
							isValid = false;
							break;
						}
					}
				}
			}
		}
		return isValid;
	}

	/**
	 * @param value a page "n" or a range "m-n".
	 * @return first and last page, null if the value is no page range.
	 */
	private static int[] parse(final Object value) {
		int[] range = null;
		if (null != value) {
			final String text = value.toString().trim();
			try {
				final int index = text.indexOf('-');
				// Requiring index > 0 keeps a leading minus such as "-3" out of the range branch;
				// such a value yields null.
				if (index > 0) {
					range = new int[] {Integer.parseInt(text.substring(0, index).trim()), Integer.parseInt(text.substring(index + 1).trim())};
				} else if (index < 0 && text.length() > 0) {
					final int page = Integer.parseInt(text);
					range = new int[] {page, page};
				}
			} catch (NumberFormatException numberFormatException) {
				// Text like "5-" or "a-b" counts as no range, so this validator lets it pass.
				range = null;
			}
		}
		return range;
	}

	@Override
	public String getErrorMessage() {
		return LocaleDictionary.getConstantValue("duplicate_page_range_message");
	}

	@Override
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}
}
