/*
 * Fails a field whose value is null or blank, returning the stored message as the single error;
 * the flag chosen at construction decides how a value made only of spaces is judged.
 */
package com.telrinex.gxt.core.client.validator.form;

import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

public class EmptyValueValidator extends AbstractValidator<String> {

	private String message;
	
	private boolean isSpaceAllowed;

	public EmptyValueValidator(String message) {
		this(message, false);
	}
	
	public EmptyValueValidator(final String message, boolean isSpaceAllowed) {
		this.message = message;
		this.isSpaceAllowed = isSpaceAllowed;
	}

	@Override
	public List<EditorError> validate(Editor<String> editor, String value) {
		boolean isValid = false;
		List<EditorError> errors = null;
		// A null editor also fails the check, even when the value is filled.
		if (null != editor && null != value && isValueValid(value)) {
				isValid = true;
		}
		if (!isValid) {
			errors = createError(new DefaultEditorError(editor, message, value));
		}
		return errors;
	}
	
	private boolean isValueValid(final String value){
		boolean result;
		// With spaces allowed the decision goes to the two-argument StringUtil overload; otherwise
		// the value is trimmed first, so "   " fails.
		if (isSpaceAllowed){
			result = !StringUtil.isNullOrEmpty(value, isSpaceAllowed);
		} else {
			result =  ! StringUtil.isNullOrEmpty(value.trim());
		}	
		return result;
	}
}
