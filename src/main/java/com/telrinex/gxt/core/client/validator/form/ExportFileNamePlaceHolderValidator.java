/*
 * Checks an export file name after trimming it, choosing the error text from LocaleDictionary
 * according to which rule fails. The missing-placeholder message serves as the fallback, so it is
 * also reported for a null editor or an empty value; the dot rules apply only once the placeholder
 * is found.
 */
package com.telrinex.gxt.core.client.validator.form;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

/**
 * Validator which validates that the input string contains the placeholder $DOCUMENT_ID and has no misplaced dots.
 */
public class ExportFileNamePlaceHolderValidator extends AbstractValidator<String> {

	private String message;

	public ExportFileNamePlaceHolderValidator(final String message) {
		this.message = message;
	}

	@Override
	public List<EditorError> validate(Editor<String> editor, String value) {
		boolean isValid = false;
		String dot = ".";
		// Reset on every call so that a dot error from an earlier value does not stay attached to
		// a later value that fails for a different reason.
		message = LocaleDictionary.getMessageValue("document_id_not_found_error_message");
		if (null != editor && !StringUtil.isNullOrEmpty(value)) {
			String fileName = value.toString().trim();
			if(fileName.contains("$DOCUMENT_ID")){
				// The dot rules are tried in this order and only the first one hit is reported;
				// "$DOCUMENT_ID..pdf" neither starts nor ends with a dot, so it gets the
				// consecutive-dot message.
				if (fileName.startsWith(dot)) {
					isValid = false;
					message = LocaleDictionary.getMessageValue("file_name_begins_with_dot_error");
				} else if (fileName.endsWith(dot)) {
					isValid = false;
					message = LocaleDictionary.getMessageValue("file_name_ends_with_dot_error");
				} else if (fileName.contains("..")) {
					isValid = false;
					message = LocaleDictionary.getMessageValue("file_name_contains_consecutive_dot_error");
				} else {
					isValid = true;
				}
			}
		}
		if (!isValid) {
			return createError(new DefaultEditorError(editor, message, value));
		}
		return null;
	}

}
