package com.telrinex.gxt.core.client.validator.form;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

/**
 * Field validator: the text must be a number of the given class (Integer, Long, Float or Double) within [minValue, maxValue]; an
 * empty text passes.
 */
public class RangeValidator extends AbstractValidator<String> {

	private final Class<?> numberClass;

	private final String message;

	private final Number minValue;

	private final Number maxValue;

	/**
	 * @param numberClass class of the number.
	 * @param message error message.
	 * @param minValue lowest value allowed.
	 * @param maxValue highest value allowed.
	 */
	public RangeValidator(final Class<?> numberClass, final String message, final Number minValue, final Number maxValue) {
		this.numberClass = numberClass;
		this.message = message;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public List<EditorError> validate(final Editor<String> editor, final String value) {
		List<EditorError> errors = null;
		if (null != value && value.trim().length() > 0 && !isInRange(value.trim())) {
			errors = createError(new DefaultEditorError(editor, message, value));
		}
		return errors;
	}

	private boolean isInRange(final String value) {
		boolean inRange;
		try {
			final double number;
			if (Integer.class.equals(numberClass)) {
				number = Integer.parseInt(value);
			} else if (Long.class.equals(numberClass)) {
				number = Long.parseLong(value);
			} else {
				number = Double.parseDouble(value);
			}
			inRange = (null == minValue || number >= minValue.doubleValue()) && (null == maxValue || number <= maxValue.doubleValue());
		} catch (NumberFormatException numberFormatException) {
			inRange = false;
		}
		return inRange;
	}
}
