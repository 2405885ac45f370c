package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

/**
 * Provides the method for a particular validator generated for range validation.
 */
public class RangeValidator extends AbstractValidator<String> {

	/** The is class. Class<?>. */
	private Class<?> isClass;

	/** The min value. Object */
	private Object minValue;

	/** The max value. Object */
	private Object maxValue;

	/** The error message. String */
	private String errorMessage;

	/**
	 * Instantiates a new range validator.
	 * 
	 * @param isClass Class
	 * @param errorMessage String
	 */
	public RangeValidator(final Class<?> isClass, final String errorMessage) {
		// This constructor leaves the bounds null, so setRange must be called before any
		// validation.
		this.isClass = isClass;
		this.errorMessage = errorMessage;
	}

	/**
	 * Instantiates a new range validator.
	 * 
	 * @param clazz Class
	 * @param errorMsg String
	 * @param minVal double
	 * @param maxVal double
	 */
	public RangeValidator(final Class<?> clazz, final String errorMsg, double minVal, double maxVal) {
		this.isClass = clazz;
		this.errorMessage = errorMsg;
		// The bounds are stored as boxed Doubles in Object fields. They are read back through
		// toString() when a value is validated.
		this.minValue = minVal;
		this.maxValue = maxVal;
	}

	/**
	 * Validates that the value is a number of the configured class within range.
	 * 
	 * @param editor the editor
	 * @param value the value
	 * @return null if valid, the error list otherwise
	 */
	@Override
	public List<EditorError> validate(Editor<String> editor, String value) {
		// GXT treats a null return as success. A null or empty value always produces the error.
		if (value != null && !value.equals("") && isValidNumericalValue(value)) {
			return null;
		} else {
			return createError(new DefaultEditorError(editor, errorMessage, value));
		}
	}

	/**
	 * Sets the range.
	 * 
	 * @param min the min value
	 * @param max the max value
	 */
	public void setRange(Object min, Object max) {
		// The bounds are kept as given and are parsed again on every validation, so they must
		// render through toString() as numbers of the configured class.
		minValue = min;
		maxValue = max;
	}

	/**
	 * Checks if is valid numerical value.
	 * 
	 * @param value the value
	 * @return true if the value is a number within range
	 */
	public boolean isValidNumericalValue(final String value) {
		boolean flag = false;
		if(!StringUtil.isNullOrEmpty(value)) {
		try {
			// Only Float, Double and Integer are handled. Any other class leaves the flag false,
			// so every value is rejected. The class is compared by identity, so at most one branch
			// runs.
			if (isClass == Float.class) {
				float currentValue = Float.valueOf(value);
				float minValue = Float.parseFloat(this.minValue.toString());
				float maxValue = Float.parseFloat(this.maxValue.toString());
				// The primitives are autoboxed to pick the Float overload below.
				flag = isValueInRange(currentValue, minValue, maxValue);
			}
			if (isClass == Double.class) {
				double currentValue = Double.valueOf(value);
				double minValue = Double.parseDouble(this.minValue.toString());
				double maxValue = Double.parseDouble(this.maxValue.toString());
				flag = isValueInRange(currentValue, minValue, maxValue);
			}
			if (isClass == Integer.class) {
				// Integer.parseInt rejects decimals, so "2.5" fails for the Integer class.
				int currentValue = Integer.parseInt(value);
				double minValue = Double.parseDouble(this.minValue.toString());
				double maxValue = Double.parseDouble(this.maxValue.toString());
				flag = isValueInRange((double) currentValue, minValue, maxValue);
			}
		} catch (NumberFormatException exception) {
			flag = false;
		}
		}
		return flag;
	}

	/**
	 * Checks is value is a Double value and in range.
	 * 
	 * @param value the to be validated value
	 * @param minValue the minimum range of value
	 * @param maxValue the maximum range of value
	 * @return true if a value, false otherwise
	 */
	public boolean isValueInRange(final Double value, final Double minValue, final Double maxValue) {
		// Both bounds are inclusive, and any null argument gives false. With 0.5..2.0, both 0.5
		// and 2.0 pass.
		boolean flag = false;
		if (value != null && minValue != null && maxValue != null) {
			flag = ((value >= minValue) && (value <= maxValue));
		}
		return flag;
	}

	/**
	 * Checks is value is a Float value and in range.
	 * 
	 * @param value the to be validated value
	 * @param minValue the minimum range of value
	 * @param maxValue the maximum range of value
	 * @return true if a value, false otherwise
	 */
	public boolean isValueInRange(final Float value, final Float minValue, final Float maxValue) {
		boolean flag = false;
		if (value != null && minValue != null && maxValue != null) {
			flag = ((value >= minValue) && (value <= maxValue));
		}
		return flag;
	}

	/**
	 * Checks is value is a Integer value and in range.
	 * 
	 * @param value the to be validated value
	 * @param minValue the minimum range of value
	 * @param maxValue the maximum range of value
	 * @return true if a value, false otherwise
	 */
	public boolean isValueInRange(final Integer value, final Integer minValue, final Integer maxValue) {
		boolean flag = false;
		if (value != null && minValue != null && maxValue != null) {
			flag = ((value >= minValue) && (value <= maxValue));
		}
		return flag;
	}
}
