package com.telrinex.gxt.core.client.validator.form;

import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.core.shared.util.ValidationUtil;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

/**
 * Number validator to validate the input number field.
 */
public class NumberValidator extends AbstractValidator<String> {

	/**
	 * isClass for number validation.
	 */
	private Class<?> isClass;

	/**
	 * inValidNumberMessage error message.
	 */
	private String inValidNumberMessage;
	
	/**
	 * mandatoryErrorMessage error message.
	 */
	private String mandatoryErrorMessage;

	/**
	 * @param clazz Class.
	 * @param message String.
	 */
	public NumberValidator(final Class<?> clazz, final String message) {
		// Not mandatory, so an empty value is passed on to the numeric check.
		this(clazz, false, message);
	}

	/**
	 * @param clazz Class.
	 * @param isMandatory Mandatory boolean.
	 * @param message String.
	 */
	public NumberValidator(final Class<?> clazz, final boolean isMandatory, final String message) {
		// The same text is used for both the mandatory and the invalid-number error.
		this(clazz, isMandatory, message, message);
	}

	/**
	 * @param clazz Class.
	 * @param isMandatory Mandatory boolean.
	 * @param message String.
	 * @param mandatoryErrorMessage String.
	 */
	public NumberValidator(final Class<?> clazz, final boolean isMandatory, final String message, String mandatoryErrorMessage) {
		this.isClass = clazz;
		this.isMandatory = isMandatory;
		this.inValidNumberMessage = message;
		this.mandatoryErrorMessage = mandatoryErrorMessage;
	}

	/**
	 * isMandatory boolean.
	 */
	private boolean isMandatory;

	/**
	 * Validates the input string as a numerical value of the configured class.
	 * 
	 * @param editor Editor<String>.
	 * @param value String.
	 */
	@Override
	public List<EditorError> validate(Editor<String> editor, String value) {
		boolean isValid = false;
		// Only a mandatory field gets mandatoryErrorMessage for an empty value. When not
		// mandatory, an empty value still goes through isValidNumericalValue, so whether it passes
		// depends on that method.
		if (StringUtil.isNullOrEmpty(value) && isMandatory) {
			return createError(new DefaultEditorError(editor, this.mandatoryErrorMessage, value));
		}
		// isClass selects the numeric type the text is checked against.
		isValid = ValidationUtil.isValidNumericalValue(value, isClass);
		if (!isValid) {
			return createError(new DefaultEditorError(editor, this.inValidNumberMessage, value));
		}
		return null;
	}

}
