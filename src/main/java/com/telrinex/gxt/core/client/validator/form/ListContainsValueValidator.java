package com.telrinex.gxt.core.client.validator.form;

import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/***
 * Class to validate if the list contains the user entered value or not and display the error message if it contains the value.
 * 
 */
public class ListContainsValueValidator extends AbstractValidator<String> {

	/***
	 * Error message shown when the set already contains the entered value.
	 */
	private String message;

	/***
	 * 
	 * Set of strings on which the value needs to be validated.
	 * 
	 */
	private Set<?> listOfString;

	/**
	 * With the default empty set, nothing is rejected until setListOfString supplies values.
	 */
	public ListContainsValueValidator(String message) {
		this(message, new HashSet<String>());
	}

	public ListContainsValueValidator(String message, Set<?> listOfString) {
		this.message = message;
		this.listOfString = listOfString;
	}

	@Override
	public List<EditorError> validate(Editor<String> editor, String value) {
		boolean isValid = true;
		// A null editor, a null or blank value, or an empty set all pass.
		if (null != editor && null != value && value != null && !StringUtil.isNullOrEmpty(value.toString().trim())
				&& !CollectionUtil.isEmpty(listOfString)) {
			// Only the blank test uses the trimmed value; membership uses the value as typed. "
			// abc" is not matched against "abc". Equality is whatever the set's contains uses.
			if (listOfString.contains(value)) {
				isValid = false;
			}
		}
		if (!isValid) {
			return createError(new DefaultEditorError(editor, message, value));
		}
		return null;
	}

	/**
	 * @return the listOfString
	 */
	public Set<?> getListOfString() {
		return listOfString;
	}

	/**
	 * @param listOfString the listOfString to set
	 */
	public void setListOfString(Set<?> listOfString) {
		// The set is held by reference, so later changes to it affect the next validation.
		this.listOfString = listOfString;
	}

}
