/*
 * Generic check that an item's value, read through the given value provider, is not repeated among
 * the other items, comparing trimmed text case-insensitively. An optional flag lets several items
 * share a blank value while still rejecting other duplicates.
 */
package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

public class UniqueValueValidator<T, V> implements Validator<T> {

    /**
     * When true, a match between two values passes only if both untrimmed texts are empty.
     */
    private Boolean isBlanksAllowed = false;

    public UniqueValueValidator() {
        // default constructor.
    }

    public UniqueValueValidator(Boolean blanksAllowed) {
        this.isBlanksAllowed = blanksAllowed;
    }

	@Override
	public boolean validate(List<T> items, T item, ValueProvider<T, ?> valueProvider) {
		boolean isValid = true;
		// Missing inputs count as valid here, unlike most of the type-specific validators.
		if (null == items || items.isEmpty() || null == item || null == valueProvider) {
			return true;
		}
		Object itemValue = valueProvider.getValue(item);
		String itemText = itemValue == null ? "" : itemValue.toString();
		itemText = itemText == null ? "" : itemText;
		for (final T otherItem : items) {
			if ((null == otherItem) || (item == otherItem)) {
				continue;
			}
			Object otherItemValue = valueProvider.getValue(otherItem);
			String otherItemText = otherItemValue == null ? "" : otherItemValue.toString();
			otherItemText = otherItemText == null ? "" : otherItemText;
			if (otherItemText.trim().equalsIgnoreCase(itemText.trim())) {
				if (isBlanksAllowed) {
					// With blanks allowed, the outcome depends on the untrimmed texts: two values
					// of "" pass, while "A" and "a" still fail.
					isValid = StringUtil.isNullOrEmpty(otherItemText) && StringUtil.isNullOrEmpty(itemText);
				} else {
					isValid = false;
				}
				// The loop stops at the first match, so later items cannot change the result.
				break;
			}
		}
		return isValid;
	}
	
	@Override
	public String getErrorMessage() {
		return LocaleDictionary.getConstantValue("tooltip_unique_value");
	}

	@Override
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}

}
