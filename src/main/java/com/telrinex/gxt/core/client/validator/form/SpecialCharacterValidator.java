package com.telrinex.gxt.core.client.validator.form;

import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

/*****
 * Class provides the validation of special characters for the given input.
 */
public class SpecialCharacterValidator extends AbstractValidator<String> {

	/***
	 * Error message which will containing the invalid special characters not allowed in input.
	 */
	private String message;

	/***
	 * String which will containing the invalid special characters to be matched.
	 */
	private String invalidSpecialChars;

	/**
	 * With no invalid characters set, only the leading-digit rule applies.
	 */
	public SpecialCharacterValidator(String message) {
		setMessage(message);
	}

	@Override
	public List<EditorError> validate(Editor<String> editor, String value) {
		boolean isValid = true;
		// A null editor, a null value or a blank value passes.
		if (null != editor && null != value) {
			String trimmed = value.trim();
			if (!StringUtil.isNullOrEmpty(trimmed)) {
				// A value whose first non-blank character is a digit is rejected, e.g. " 1abc".
				isValid = !Character.isDigit(trimmed.charAt(0));
			}
			// Each character of invalidSpecialChars is searched anywhere in the trimmed value; any
			// hit fails.
			if (!StringUtil.isNullOrEmpty(trimmed) && !StringUtil.isNullOrEmpty(invalidSpecialChars)) {
				char[] chars = invalidSpecialChars.toCharArray();
				if (chars != null && chars.length > 0) {
					for (char c : chars) {
						if (trimmed.indexOf(c) != -1) {
							isValid = false;
							break;
						}
					}
				}
			}
			if (!isValid) {
				return createError(new DefaultEditorError(editor, message, value));
			}
		}
		return null;
	}

	/**
	 * @param invalidSpecialChars the invalidSpecialChars to set
	 */
	public void setInvalidSpecialChars(String invalidSpecialChars) {
		this.invalidSpecialChars = invalidSpecialChars;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

}
