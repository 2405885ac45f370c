package com.telrinex.gxt.core.client.ui.widget;

import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Combo box whose value is several of its options, separated by ";": choosing an option adds it to the value, or removes it if it
 * was already chosen.
 */
public class MultiSelectComboBox extends ComboBox<String> {

	/**
	 * Separator of the chosen options in the value.
	 */
	public static final String SEPARATOR = ";";

	/**
	 * @param options the options.
	 */
	public MultiSelectComboBox(final List<String> options) {
		super();
		add(options);
		setForceSelection(false);
		addSelectionHandler(new SelectionHandler<String>() {

			@Override
			public void onSelection(final SelectionEvent<String> event) {
				toggle(event.getSelectedItem());
			}
		});
		// This is set last, so every setValue call made before the constructor ends is dropped.
		built = true;
	}

	/**
	 * False while the super constructor sets the initial value, before the field's input element exists.
	 */
	private boolean built;

	/**
	 * These are the options chosen so far, in the order chosen.
	 */
	private List<String> previousSelection = new ArrayList<String>();

	/**
	 * Text last written to the field by this class.
	 */
	private String lastText = "";

	private void toggle(final String option) {
		final String current = getText();
		final List<String> selected = new ArrayList<String>(previousSelection);
		// A text that differs from what this class last wrote, and is not just the chosen option,
		// is re-read as the user's own list. Example: with the selection [a, b] and the text "a",
		// choosing "a" gives "b". With the text "c", choosing "c" gives "a;b;c".
		if (null != current && !current.equals(lastText) && !current.equals(option)) {
			selected.clear();
			if (current.length() > 0) {
				// An empty text gives no options, not one empty option.
				selected.addAll(Arrays.asList(current.split(SEPARATOR)));
			}
		}
		if (null != option) {
			if (selected.contains(option)) {
				selected.remove(option);
			} else {
				selected.add(option);
			}
		}
		previousSelection = selected;
		final StringBuilder value = new StringBuilder();
		for (String item : selected) {
			if (value.length() > 0) {
				value.append(SEPARATOR);
			}
			value.append(item);
		}
		lastText = value.toString();
		setText(lastText);
	}

	/**
	 * @param value the chosen options separated by ";".
	 */
	@Override
	public void setValue(final String value) {
		// This covers the initial value set by the super constructor, which runs before this
		// class's fields are initialized.
		if (!built) {
			return;
		}
		previousSelection = new ArrayList<String>();
		if (null != value && value.length() > 0) {
			previousSelection.addAll(Arrays.asList(value.split(SEPARATOR)));
		}
		lastText = null == value ? "" : value;
		setText(lastText);
	}

	/**
	 * @return the chosen options separated by ";".
	 */
	@Override
	public String getValue() {
		return getText();
	}
}
