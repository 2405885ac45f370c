/*
 * Checks that a text field's trimmed length lies within the configured bounds, using
 * ValidationUtil.isValueInRange, and reports a single error with the configured message otherwise.
 */
package com.telrinex.gxt.core.client.validator.form;

import com.telrinex.gxt.core.shared.util.ValidationUtil;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

public class StringRangeValidator extends AbstractValidator<String> {

	private final String errorMessage;
	private final Integer minValue;
	private final Integer maxValue;
	/**
	 * When true, only a null value passes unchecked; a blank string still trims to length 0 and is
	 * checked against the range.
	 */
	private final boolean isEmptyValueAllowed;

	public StringRangeValidator(final String errorMessage, final Integer minValue, final Integer maxValue,
			final boolean isEmptyValueAllowed) {
		this.errorMessage = errorMessage;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.isEmptyValueAllowed = isEmptyValueAllowed;
	}

	@Override
	public List<EditorError> validate(final Editor<String> editor, final String value) {
		// Starting false means a null value fails whenever empty values are not allowed.
		boolean isValid = false;
		if (null != value) {
			final String trimmedValue = value.trim();
			if (null != trimmedValue) {
				final int length = trimmedValue.length();
				// For example "  ab " trims to "ab", so length 2 is compared with minValue and
				// maxValue.
				isValid = ValidationUtil.isValueInRange(length, this.minValue, this.maxValue);
			}
		} else if (null == value && this.isEmptyValueAllowed) {
			isValid = true;
		}
		if (!isValid) {
			return createError(new EditorError[] { new DefaultEditorError(editor, errorMessage, value) });
		}
		// A passing value yields null instead of an error list.
		return null;
	}
}
