package com.telrinex.gxt.admin.client.widget;

import com.sencha.gxt.core.client.ValueProvider;

/**
 * Receives the regex chosen in the regex builder or the regex pool for a regex combo box.
 */
public interface RegexComboBoxHandler {

	/**
	 * @param regex the chosen regex
	 * @param item the row (model) the regex is for, null when the box is not in a grid
	 * @param valueProvider the column the regex is for, null when the box is not in a grid
	 */
	@SuppressWarnings("rawtypes")
	void onRegexSelect(String regex, Object item, ValueProvider valueProvider);
}
