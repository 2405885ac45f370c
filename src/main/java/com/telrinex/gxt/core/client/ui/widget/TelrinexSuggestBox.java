package com.telrinex.gxt.core.client.ui.widget;

import com.google.gwt.user.client.ui.SuggestOracle;
import com.google.gwt.user.client.ui.ValueBoxBase;

/**
 * Suggest box of the application, typing into the given value box (a text area for multi-value fields).
 */
public class TelrinexSuggestBox extends SuggestionBox {

	/**
	 * CSS class marking an invalid value.
	 */
	private static final String ERROR_STYLE = "suggestBoxError";

	/**
	 * @param suggestOracle source of the suggestions.
	 * @param valueBox the box typed into.
	 */
	public TelrinexSuggestBox(final SuggestOracle suggestOracle, final ValueBoxBase<String> valueBox) {
		super(suggestOracle, valueBox);
	}

	/**
	 * @return the text of the box.
	 */
	public String getPropertyValue() {
		// This is the raw typed text, with no suggestion applied.
		return getValueBox().getText();
	}

	/**
	 * Marks the box as holding an invalid value.
	 */
	public void addErrorStyle() {
		// The mark goes on the value box itself, where the user types.
		getValueBox().addStyleName(ERROR_STYLE);
	}

	/**
	 * Removes the invalid value mark.
	 */
	public void removeErrorStyle() {
		getValueBox().removeStyleName(ERROR_STYLE);
	}
}
