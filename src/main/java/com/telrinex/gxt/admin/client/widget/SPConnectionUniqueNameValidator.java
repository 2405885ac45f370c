package com.telrinex.gxt.admin.client.widget;


import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

/**
 * Rejects a SharePoint connection name already used by another connection (case is ignored).
 */
public class SPConnectionUniqueNameValidator extends AbstractValidator<String> {

	private final String message;

	private List<String> listOfValues;

	/**
	 * @param message error shown for a name already in use
	 */
	public SPConnectionUniqueNameValidator(final String message) {
		this.message = message;
	}

	/**
	 * @param listOfValues names of the connections already configured
	 */
	public void setListOfValues(final List<String> listOfValues) {
		this.listOfValues = listOfValues;
	}

	@Override
	public List<EditorError> validate(final Editor<String> editor, final String value) {
		List<EditorError> errors = null;
		// The name is trimmed before the comparison. A null value or a list not set yet gives no
		// error (a null answer).
		if (null != value && null != listOfValues && contains(value.trim())) {
			errors = createError(new DefaultEditorError(editor, message, value));
		}
		return errors;
	}

	private boolean contains(final String name) {
		boolean found = false;
		for (final String existing : listOfValues) {
			// Stored names are trimmed and compared ignoring case, so " Sales " clashes with
			// "sales"; null entries are skipped.
			if (null != existing && existing.trim().equalsIgnoreCase(name)) {
				found = true;
				break;
			}
		}
		return found;
	}
}
