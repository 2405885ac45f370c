package com.telrinex.gxt.core.client.ui.widget;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import java.util.ArrayList;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.editor.client.Editor;
import com.telrinex.gxt.core.client.validator.FieldValidator;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;

import java.util.List;

/**
 * Combo box of the application listing texts; without arguments it lists values shown and keyed by their text, and it triggers
 * on click. The values are texts, so a raw ComboBox still gives its value as a String.
 * 
 * @param <T> type of the values.
 */
public class ComboBox<T extends String> extends com.sencha.gxt.widget.core.client.form.ComboBox<T> {

	/**
	 * Creates a combo box whose values are shown and keyed by their text.
	 */
	public ComboBox() {
		// T can only be String, so each value is its own key and label. Equal texts share one key.
		this(new ListStore<T>(new ModelKeyProvider<T>() {

			@Override
			public String getKey(final T item) {
				return String.valueOf(item);
			}
		}), new LabelProvider<T>() {

			@Override
			public String getLabel(final T item) {
				// A null item is shown as "" rather than "null".
				return null == item ? "" : String.valueOf(item);
			}
		});
	}

	/**
	 * @param store {@link ListStore} of the values.
	 * @param labelProvider {@link LabelProvider} of the values.
	 */
	public ComboBox(final ListStore<T> store, final LabelProvider<? super T> labelProvider) {
		super(store, labelProvider);
		// ALL lists every value when the trigger is clicked, not only those matching the typed
		// text.
		setTriggerAction(TriggerAction.ALL);
	}

	/**
	 * @param item value added to the list.
	 */
	public void add(final T item) {
		// Null items are ignored rather than passed to the store.
		if (null != item) {
			getStore().add(item);
		}
	}

	/**
	 * @param items values added to the list.
	 */
	public void add(final List<T> items) {
		if (null != items) {
			getStore().addAll(items);
		}
	}

	/**
	 * @param item value removed from the list.
	 */
	public void remove(final T item) {
		if (null != item) {
			getStore().remove(item);
		}
	}

	@Override
	public void setErrors(final List<EditorError> errors) {
		super.setErrors(errors);
	}

	@Override
	public T getValue() {
		return super.getValue();
	}

	@Override
	public T getCurrentValue() {
		return super.getCurrentValue();
	}

	/**
	 * @return the index of the value selected in the list, -1 if none.
	 */
	public int getSelectedIndex() {
		final T value = getValue();
		// A null value gives -1 without asking the store.
		return null == value ? -1 : getStore().indexOf(value);
	}

	/**
	 * @param validator validator of the text of the combo box, added to its validators.
	 */
	public void addValidatorList(final FieldValidator<String> validator) {
		if (null != validator) {
			// The validator checks the typed text rather than the value, which may be null when
			// the text matches no item. An empty text always passes.
			addValidator(new Validator<T>() {

				@Override
				public List<EditorError> validate(final Editor<T> editor, final T value) {
					List<EditorError> errors = null;
					final String text = getText();
					if (null != text && text.length() > 0 && !validator.validate(text)) {
						errors = new ArrayList<EditorError>();
						errors.add(new DefaultEditorError(editor, LocaleDictionary.getConstantValue("invalid_value"), value));
					}
					// Null means the text is valid.
					return errors;
				}
			});
		}
	}
}
