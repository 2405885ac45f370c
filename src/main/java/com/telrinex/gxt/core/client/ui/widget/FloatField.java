package com.telrinex.gxt.core.client.ui.widget;

import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor.FloatPropertyEditor;

/**
 * Text field accepting decimal numbers only.
 */
public class FloatField extends NumberField<Float> {

	/**
	 * Creates an empty field.
	 */
	public FloatField() {
		// The float property editor parses and formats the text, so the field's value is a Float.
		super(new FloatPropertyEditor());
	}
}
