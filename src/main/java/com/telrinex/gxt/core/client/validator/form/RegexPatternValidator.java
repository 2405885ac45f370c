/*
 * Passes when the text typed is itself a pattern that ValidationUtil.isRegexPatternValid accepts,
 * and fails with the stored message otherwise.
 */
package com.telrinex.gxt.core.client.validator.form;

import com.telrinex.gxt.core.shared.util.ValidationUtil;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

/**
 * Validator which validates that an input string is a valid regular expression
 */
public class RegexPatternValidator extends AbstractValidator<String> {

	private String message;

	public RegexPatternValidator(final String message) {
		this.message = message;
	}

	@Override
	public List<EditorError> validate(Editor<String> editor, String value) {
		boolean isValid = true;
		// A null editor or null value skips the check and counts as valid; an empty string is
		// still handed to the utility.
		if (null != editor && null != value) {
			String text = null;
			text = value != null ? value.toString() : null;
			text = text == null ? "" : text;
			isValid = ValidationUtil.isRegexPatternValid(text);
		}
		if (!isValid) {
			return createError(new DefaultEditorError(editor, message, value));
		}
		return null;
	}

}
