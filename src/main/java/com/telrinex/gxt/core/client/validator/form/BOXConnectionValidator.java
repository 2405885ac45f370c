/*
 * Rejects the field only when it and both stored connection values, the user ID and the user name,
 * are null or empty by StringUtil.isNullOrEmpty; any one of the three being filled is enough to
 * pass.
 */
package com.telrinex.gxt.core.client.validator.form;

import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

public class BOXConnectionValidator extends AbstractValidator<String> {

	private final String message;

	private String username;

	private String userID;

	public BOXConnectionValidator(final String message, final String userName, final String userID) {
		this.message = message;
		this.username = userName;
		this.userID = userID;
	}

	@Override
	public List<EditorError> validate(final Editor<String> editor, final String value) {
		boolean isValid = false;
		List<EditorError> errors = null;
		// For example, value "", userID "abc" and username null passes, because the user ID alone
		// fills the connection.
		if (StringUtil.isNullOrEmpty(value) && StringUtil.isNullOrEmpty(userID) && StringUtil.isNullOrEmpty(username)) {
			isValid = false;
		} else {
			isValid = true;
		}
		if (!isValid) {
			errors = createError(new DefaultEditorError(editor, message, value));
		}
		return errors;
	}

	/**
	 * Both setters affect the next validate call, since the fields are read afresh each time
	 * rather than captured at construction.
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

}
