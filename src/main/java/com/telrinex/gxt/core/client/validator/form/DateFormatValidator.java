package com.telrinex.gxt.core.client.validator.form;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

/**
 * Field validator: the text must be a valid date format pattern (for example "dd/MM/yyyy"); it must not be empty if mandatory.
 */
public class DateFormatValidator extends AbstractValidator<String> {

	private final boolean mandatory;

	private final String invalidFormatMessage;

	private final String mandatoryMessage;

	/**
	 * @param mandatory true if the field must not be empty.
	 * @param invalidFormatMessage error message of an invalid pattern.
	 * @param mandatoryMessage error message of an empty mandatory field.
	 */
	public DateFormatValidator(final boolean mandatory, final String invalidFormatMessage, final String mandatoryMessage) {
		this.mandatory = mandatory;
		this.invalidFormatMessage = invalidFormatMessage;
		this.mandatoryMessage = mandatoryMessage;
	}

	@Override
	public List<EditorError> validate(final Editor<String> editor, final String value) {
		List<EditorError> errors = null;
		// An empty or blank text is an error only for a mandatory field; otherwise it passes with
		// no errors.
		if (null == value || value.trim().length() == 0) {
			if (mandatory) {
				errors = createError(new DefaultEditorError(editor, mandatoryMessage, value));
			}
		} else if (!isValidPattern(value.trim())) {
			errors = createError(new DefaultEditorError(editor, invalidFormatMessage, value));
		}
		return errors;
	}

	private static boolean isValidPattern(final String pattern) {
		// At least one pattern letter is required, so a text such as "--/--" is refused before it
		// is parsed.
		boolean isValid = pattern.matches(".*[yMdHhmsSaEkKzZ].*");
		if (isValid) {
			try {
				// The text is invalid when getFormat throws IllegalArgumentException for it.
				DateTimeFormat.getFormat(pattern);
			} catch (IllegalArgumentException illegalArgumentException) {
				isValid = false;
			}
		}
		return isValid;
	}
}
