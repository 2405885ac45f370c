package com.telrinex.gxt.core.client.ui.widget;

/**
 * Combo box of text values.
 */
public class CustomComboBox extends ComboBox<String> {

	/**
	 * Creates an empty combo box of text values.
	 */
	public CustomComboBox() {
		// Its values are shown and keyed by their own text.
		super();
	}
}
