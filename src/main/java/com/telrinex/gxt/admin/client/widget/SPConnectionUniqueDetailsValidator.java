package com.telrinex.gxt.admin.client.widget;

import com.telrinex.gxt.core.shared.dto.SPConnectionDTO;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;
import java.util.Collection;

/**
 * Rejects a SharePoint connection whose URL and user name are those of a connection already configured.
 */
public class SPConnectionUniqueDetailsValidator extends AbstractValidator<String> {

	/**
	 * Set before validation through the setters below; while the list, the URL or the user name is
	 * null, validate reports no error.
	 */
	private final String message;

	private Collection<SPConnectionDTO> listOfValues;

	private String username;

	private String url;

	/**
	 * @param message error shown when another connection has the same URL and user name
	 */
	public SPConnectionUniqueDetailsValidator(final String message) {
		this.message = message;
	}

	/**
	 * @param listOfValues the connections already configured
	 */
	public void setListOfValues(final Collection<SPConnectionDTO> listOfValues) {
		this.listOfValues = listOfValues;
	}

	public void setUsername(final String username) {
		this.username = username;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	@Override
	public List<EditorError> validate(final Editor<String> editor, final String value) {
		List<EditorError> errors = null;
		// The edited value itself is not compared: the check uses the URL and user name set on the
		// validator. A null answer means no error.
		if (null != listOfValues && null != url && null != username && isUsed()) {
			errors = createError(new DefaultEditorError(editor, message, value));
		}
		return errors;
	}

	private boolean isUsed() {
		boolean used = false;
		for (final SPConnectionDTO connection : listOfValues) {
			// The URL matches ignoring case, the user name only with the same case; both are
			// trimmed, and a connection's missing value counts as empty text.
			if (null != connection && url.trim().equalsIgnoreCase(trim(connection.getConnectionUrl()))
					&& username.trim().equals(trim(connection.getUsername()))) {
				used = true;
				break;
			}
		}
		return used;
	}

	/**
	 * Stored values may be null; they are compared as empty text.
	 */
	private static String trim(final String text) {
		return null == text ? "" : text.trim();
	}
}
