package com.telrinex.gxt.core.client.validator.form;

import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>UniqueNameValidator</code> class contains validation logic for cases where unique values have to be set in input field.
 * 
 */
public class UniqueNameValidator extends AbstractValidator<String> {

	private String message;
	private List<String> listOfValues;

	/**
	 * Parameterized Constructor.
	 * 
	 * @param message {@link String}
	 */
	public UniqueNameValidator(final String message) {
		this(message, new ArrayList<String>());
	}

	/**
	 * Parameterized Constructor.
	 * 
	 * @param message {@link String}
	 * @param values {@link List<String>}
	 */
	public UniqueNameValidator(final String message, final List<String> values) {
		this.message = message;
		this.listOfValues = values;
	}

	/**
	 * Overridden method contains logic to validate provided input.
	 * 
	 * @param editor {@link Editor <String>}
	 * @param value {@link String}
	 * @return {@link List<EditorError>}
	 */
	@Override
	public List<EditorError> validate(Editor<String> editor, String value) {
		boolean isValid = true;
		if (null != editor && null != value && !StringUtil.isNullOrEmpty(value.trim()) && !CollectionUtil.isEmpty(listOfValues)) {
			for (String object : listOfValues) {
				if (object.equalsIgnoreCase(value.trim())) {
					isValid = false;
					break;
				}
			}
		}
		if (!isValid) {
			return createError(new EditorError[] { new DefaultEditorError(editor, message, value) });
		}
		return null;
	}

	/**
	 * Sets list of values.
	 * 
	 * @param listOfValues {@link List<String>}
	 */
	public void setListOfString(final List<String> listOfValues) {
		this.listOfValues = listOfValues;
	}
}
