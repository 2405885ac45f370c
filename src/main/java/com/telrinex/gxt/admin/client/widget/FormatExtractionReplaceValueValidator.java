package com.telrinex.gxt.admin.client.widget;


import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

/**
 * Rejects a value to replace that equals its replacement (and the other way round).
 */
public class FormatExtractionReplaceValueValidator extends AbstractValidator<String> {

	private final String message;

	private String valueToBeComparedWith;

	private boolean valid;

	/**
	 * @param message error shown when the value equals the other field's value
	 * @param valueToBeComparedWith the other field's value
	 */
	public FormatExtractionReplaceValueValidator(final String message, final String valueToBeComparedWith) {
		this.message = message;
		this.valueToBeComparedWith = valueToBeComparedWith;
	}

	public void setValueToBeComparedWith(final String valueToBeComparedWith) {
		// Must follow every change of the other field.
		this.valueToBeComparedWith = valueToBeComparedWith;
	}

	/**
	 * @param valid true to accept the value without comparing it (the pair was already checked)
	 */
	public void setValid(final boolean valid) {
		this.valid = valid;
	}

	@Override
	public List<EditorError> validate(final Editor<String> editor, final String value) {
		List<EditorError> errors = null;
		// Exact, untrimmed and case sensitive: "a " and "a" differ. After setValid(true), every
		// value passes until setValid(false) is called.
		if (!valid && null != value && value.length() > 0 && value.equals(valueToBeComparedWith)) {
			errors = createError(new DefaultEditorError(editor, message, value));
		}
		return errors;
	}
}
