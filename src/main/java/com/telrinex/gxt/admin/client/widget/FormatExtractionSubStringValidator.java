package com.telrinex.gxt.admin.client.widget;


import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

/**
 * Rejects a substring start equal to the substring end (and the other way round): the substring would be empty.
 */
public class FormatExtractionSubStringValidator extends AbstractValidator<String> {

	private final String message;

	private String valueToBeComparedWith;

	/**
	 * @param message error shown when the value equals the other field's value
	 * @param valueToBeComparedWith the other field's value
	 */
	public FormatExtractionSubStringValidator(final String message, final String valueToBeComparedWith) {
		this.message = message;
		this.valueToBeComparedWith = valueToBeComparedWith;
	}

	public void setValueToBeComparedWith(final String valueToBeComparedWith) {
		this.valueToBeComparedWith = valueToBeComparedWith;
	}

	@Override
	public List<EditorError> validate(final Editor<String> editor, final String value) {
		List<EditorError> errors = null;
		// Both sides are trimmed: " 3" and "3 " are rejected. A null other value never matches. A
		// value of blanks is rejected when the other side is blank too.
		if (null != value && value.length() > 0 && value.trim().equals(null == valueToBeComparedWith ? null : valueToBeComparedWith.trim())) {
			errors = createError(new DefaultEditorError(editor, message, value));
		}
		return errors;
	}
}
