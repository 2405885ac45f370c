package com.telrinex.gxt.rv.client.widget;

import com.sencha.gxt.core.client.ValueProvider;

/**
 * Told of the regular expression chosen in the regex builder or the regex pool of a {@link RegexComboBox}.
 */
public interface RegexComboBoxHandler {

	/**
	 * @param value the regular expression chosen.
	 * @param item the item it was chosen for, or null.
	 * @param valueProvider the provider of the item's value, or null.
	 */
	@SuppressWarnings("rawtypes")
	void onRegexSelect(String value, Object item, ValueProvider valueProvider);
}
