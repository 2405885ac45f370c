package com.telrinex.gxt.admin.client.widget;


import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

/**
 * Rejects a currency equal to the currency on the other side of the conversion.
 */
public class FormatExtractionCurrencyConversionValidator extends AbstractValidator<String> {

	private final String message;

	private String currencyToBeChecked;

	/**
	 * @param message error shown when both currencies are the same
	 * @param currencyToBeChecked the other currency
	 */
	public FormatExtractionCurrencyConversionValidator(final String message, final String currencyToBeChecked) {
		this.message = message;
		this.currencyToBeChecked = currencyToBeChecked;
	}

	public void setCurrencyToBeChecked(final String currencyToBeChecked) {
		// Must be called whenever the other field changes, or the value is compared with a stale
		// currency.
		this.currencyToBeChecked = currencyToBeChecked;
	}

	@Override
	public List<EditorError> validate(final Editor<String> editor, final String value) {
		List<EditorError> errors = null;
		// Case is ignored: "usd" against "USD" is rejected. A null or empty value passes, and so
		// does any value when the other currency is null.
		if (null != value && value.length() > 0 && value.equalsIgnoreCase(currencyToBeChecked)) {
			errors = createError(new DefaultEditorError(editor, message, value));
		}
		return errors;
	}
}
