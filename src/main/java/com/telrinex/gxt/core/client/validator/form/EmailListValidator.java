/*
 * Checks a comma-separated list of email addresses for a GXT field, returning one error carrying
 * the constructor's message when the list fails, and null when every address matches the pattern.
 */
package com.telrinex.gxt.core.client.validator.form;

import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

public class EmailListValidator extends AbstractValidator<String> {

	private static final String REGEX = ",";

	private String message;

	private static final String VALID_EMAIL_REGEX = "([a-zA-Z0-9_.-]+)@([A-Za-z0-9.-]+)\\.([a-zA-Z]{2,6})";

	public EmailListValidator(String message) {
		this.message = message;
	}

	@Override
	public List<EditorError> validate(Editor<String> editor, String value) {
		boolean isValid = false;
		if (!StringUtil.isNullOrEmpty(value)) {
			value = value.trim();
			String[] emails = value.split(REGEX);
			for (String email : emails) {
				// Every part must match; the first failing part stops the loop. A null or empty
				// value is invalid.
				isValid = email.trim().matches(VALID_EMAIL_REGEX);
				if (!isValid) {
					break;
				}
			}
		}
		if (!isValid) {
			// The error carries the trimmed value, not the raw input.
			return createError(new DefaultEditorError(editor, message, value));
		}
		return null;
	}
}
