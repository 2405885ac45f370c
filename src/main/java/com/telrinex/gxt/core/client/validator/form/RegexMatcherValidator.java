/*
 * Tests values against a regular expression that must match the whole string, offering a plain
 * boolean check and an editor check that returns the stored error message.
 */
package com.telrinex.gxt.core.client.validator.form;

import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

public class RegexMatcherValidator extends AbstractValidator<String> {

	public String regex;
	
	public String errorMessage;

	public RegexMatcherValidator(String regex) {
		this(regex, "Invalid value");
	}
	
	public RegexMatcherValidator(String regex, String errorMessage) {
		this.regex = regex;
		this.errorMessage = errorMessage;
	}
	

	/**
	 * Fails on a null or empty value or pattern.
	 */
	public boolean validate(String value) {
		boolean isValid = false;
		if (!StringUtil.isNullOrEmpty(value) && !StringUtil.isNullOrEmpty(regex)) {

			isValid = value.matches(regex);
		}
		return isValid;
	}
	
	@Override
	public List<EditorError> validate(Editor<String> editor, String value) {
		boolean isValid = false;
		// Unlike the boolean overload, an empty string is matched, so it passes when the pattern
		// accepts the empty string; a null value fails.
		if (null != value && !StringUtil.isNullOrEmpty(regex)) {
			isValid = value.matches(regex);
		}
		if(!isValid) {
			return createError(new DefaultEditorError(editor, errorMessage, value));
		}
		return null;
	}
}
