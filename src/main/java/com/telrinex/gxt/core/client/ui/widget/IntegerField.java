package com.telrinex.gxt.core.client.ui.widget;

import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor.IntegerPropertyEditor;

/**
 * Text field accepting whole numbers only.
 */
public class IntegerField extends NumberField<Integer> {

	/**
	 * Creates an empty field.
	 */
	public IntegerField() {
		// The property editor makes the field's value an Integer, converting between the typed
		// text and the number.
		super(new IntegerPropertyEditor());
	}
}
