package com.telrinex.gxt.admin.client.widget;


import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

/**
 * Rejects a substring whose start index is greater than its end index; values that are not whole numbers are left to the other validators.
 */
public class FormatConversionSubStringValidator extends AbstractValidator<String> {

	private final String message;

	private String startIndexValue;

	private String endIndexValue;

	/**
	 * @param message error shown when the start index is greater than the end index
	 * @param startIndexValue text of the start index
	 * @param endIndexValue text of the end index
	 */
	public FormatConversionSubStringValidator(final String message, final String startIndexValue, final String endIndexValue) {
		this.message = message;
		this.startIndexValue = startIndexValue;
		this.endIndexValue = endIndexValue;
	}

	public void setStartIndexValue(final String startIndexValue) {
		this.startIndexValue = startIndexValue;
	}

	public void setEndIndexValue(final String endIndexValue) {
		this.endIndexValue = endIndexValue;
	}

	@Override
	public List<EditorError> validate(final Editor<String> editor, final String value) {
		List<EditorError> errors = null;
		// The validated value is ignored, so the setters must be updated before validation. The 1
		// to 9 digit check keeps parseInt from throwing, since 999999999 is below
		// Integer.MAX_VALUE. Start "5" with end "3" is rejected; "5" with "abc" passes.
		if (isWholeNumber(startIndexValue) && isWholeNumber(endIndexValue) && Integer.parseInt(startIndexValue.trim()) > Integer.parseInt(endIndexValue.trim())) {
			errors = createError(new DefaultEditorError(editor, message, value));
		}
		return errors;
	}

	private static boolean isWholeNumber(final String text) {
		return null != text && text.trim().matches("\\d{1,9}");
	}
}
