/*
 * Matches a whole path against a configurable regular expression, failing with the stored message
 * when the path or the pattern is null or empty or the match fails.
 */
package com.telrinex.gxt.core.client.validator.form;

import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

public class FolderPathValidator extends AbstractValidator<String> {

	public String regex;
	
	public String errorMessage;

	public FolderPathValidator(String regex, String errorMessage) {
		this.regex = regex;
		this.errorMessage = errorMessage;
	}

	@Override
	public List<EditorError> validate(Editor<String> editor, String path) {
		boolean isValid = false;
		if (!StringUtil.isNullOrEmpty(path) && !StringUtil.isNullOrEmpty(regex)) {
			// Strip the drive prefix such as "C:" on Windows.
			if (DCMAEntryPoint.TelrinexUIContext.isWindows() && path.length() > 1 && ":".equals(String.valueOf(path.charAt(1)))) {
				// The first two characters are dropped before matching, so "C:\data" is tested as
				// "\data", and the error, if any, carries the shortened path.
				path = path.substring(2);
			}
			isValid = path.matches(regex);
		}
		if(!isValid) {
			return createError(new DefaultEditorError(editor, errorMessage, path));
		}
		return null;
	}
}
