/*
 * Accepts a non-empty string only when all of it matches an address pattern; null, empty and
 * non-matching input each give the stored message as the single error.
 */
package com.telrinex.gxt.core.client.validator.form;

import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

public class EmailValueValidator extends AbstractValidator<String> {

	private static final String VALID_EMAIL_REGEX = "([a-zA-Z0-9_.-]+)@([A-Za-z0-9.-]+)\\.([a-zA-Z]{2,6})";

	private String message;

	public EmailValueValidator(String message) {
		this.message = message;
	}

	@Override
	public List<EditorError> validate(Editor<String> editor, String value) {
		boolean isValid = false;
		if (!StringUtil.isNullOrEmpty(value)) {
			isValid = value.matches(VALID_EMAIL_REGEX);
		}
		if (!isValid) {
			return createError(new DefaultEditorError(editor, message, value));
		}
		return null;
	}
}
