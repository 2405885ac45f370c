package com.telrinex.gxt.core.client.validator.form;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

/**
 * Validator of number fields: the number must lie within [minValue, maxValue]; an empty field passes.
 * 
 * @param <N> type of the number.
 */
public class NumberRangeValidator<N extends Number> extends AbstractValidator<N> {

	private final String message;

	private final N minValue;

	private final N maxValue;

	/**
	 * @param message error message.
	 * @param numberClass class of the number.
	 * @param minValue lowest value allowed.
	 * @param maxValue highest value allowed.
	 */
	public NumberRangeValidator(final String message, final Class<N> numberClass, final N minValue, final N maxValue) {
		this.message = message;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public List<EditorError> validate(final Editor<N> editor, final N value) {
		List<EditorError> errors = null;
		// Bounds are inclusive and compared as doubles, so any Number types mix: with bounds 1 and
		// 10, the values 1 and 10 pass while 0 and 11 fail. An empty field (null) passes. minValue
		// and maxValue must not be null.
		if (null != value && (value.doubleValue() < minValue.doubleValue() || value.doubleValue() > maxValue.doubleValue())) {
			errors = createError(new DefaultEditorError(editor, message, value));
		}
		return errors;
	}
}
