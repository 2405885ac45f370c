package com.telrinex.gxt.rv.client.widget;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.rv.client.view.regexPool.RegexGroupSelectionGridView;
import com.telrinex.gxt.rv.client.view.regexbuilder.RegexBuilderView;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.logical.shared.BeforeSelectionEvent;
import com.google.gwt.event.logical.shared.BeforeSelectionHandler;

/**
 * Editable combo box of a regular expression. Its first entries open the regex builder and the regex pool; the regular expression
 * chosen there is given to the {@link RegexComboBoxHandler}.
 */
public class RegexComboBox extends ComboBox<String> {

	/**
	 * Entry opening the regex builder.
	 */
	private final String regexBuilderEntry = LocaleDictionary.getConstantValue("regex_builder");

	/**
	 * Entry opening the regex pool.
	 */
	private final String regexPoolEntry = LocaleDictionary.getConstantValue("regex_pool");

	private RegexBuilderView regexBuilderView;

	private RegexGroupSelectionGridView regexGroupSelectionGridView;

	private RegexComboBoxHandler regexComboBoxHandler;

	/**
	 * The regular expression in the box before the last choice.
	 */
	private String previousPattern;

	/**
	 * A box offering the regex pool and the regex builder, opening them itself.
	 */
	public RegexComboBox() {
		// A box built this way opens the views given through setComponents when its builder or
		// pool entry is chosen.
		this(true, true, true);
	}

	/**
	 * A box whose caller handles the choice of the builder entry.
	 * 
	 * @param showRegexPool whether the regex pool entry is offered.
	 * @param showRegexBuilder whether the regex builder entry is offered (first).
	 */
	public RegexComboBox(final boolean showRegexPool, final boolean showRegexBuilder) {
		// No selection handler is added here, so choosing an entry opens nothing; the caller must
		// react to the selection.
		this(showRegexPool, showRegexBuilder, false);
	}

	private RegexComboBox(final boolean showRegexPool, final boolean showRegexBuilder, final boolean selfHandled) {
		super();
		// Editable, and selection is not forced, so a typed pattern that is not a list entry stays
		// in the box.
		setEditable(true);
		setForceSelection(false);
		if (showRegexBuilder) {
			// The builder entry is added before the pool entry, so it comes first when both are
			// shown.
			add(regexBuilderEntry);
		}
		if (showRegexPool) {
			add(regexPoolEntry);
		}
		addBeforeSelectionHandler(new BeforeSelectionHandler<String>() {

			@Override
			public void onBeforeSelection(final BeforeSelectionEvent<String> event) {
				// Saves the text before the selection changes it, unless that text is an entry
				// label. This way previousPattern only ever holds a real pattern or null.
				if (!isSpecialEntry(getText())) {
					previousPattern = getText();
				}
			}
		});
		addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				if (!isSpecialEntry(event.getValue())) {
					previousPattern = event.getValue();
				}
			}
		});
		if (selfHandled) {
			addSelectionHandler(new SelectionHandler<String>() {

				@Override
				public void onSelection(final SelectionEvent<String> event) {
					onEntrySelected(event.getSelectedItem());
				}
			});
		}
	}

	private boolean isSpecialEntry(final String value) {
		// Entries are told apart by their localized label, so a typed pattern equal to a label is
		// taken as that entry.
		return null != value && (value.equals(regexBuilderEntry) || value.equals(regexPoolEntry));
	}

	private void onEntrySelected(final String selected) {
		if (isSpecialEntry(selected)) {
			// Puts the last pattern back in place of the entry label. Before any pattern has been
			// seen, this is setText(null).
			setText(previousPattern);
			// Without the matching view, choosing the entry only restores the text.
			if (selected.equals(regexBuilderEntry) && null != regexBuilderView) {
				// The handler is passed on each opening, so a view opened from several boxes
				// reports to the last one that opened it.
				regexBuilderView.setRegexComboBoxHandler(regexComboBoxHandler);
				regexBuilderView.showDialogWindow(previousPattern);
			} else if (selected.equals(regexPoolEntry) && null != regexGroupSelectionGridView) {
				regexGroupSelectionGridView.setRegexComboBoxHandler(regexComboBoxHandler);
				regexGroupSelectionGridView.showDialogWindow();
			}
		} else {
			previousPattern = selected;
		}
	}

	/**
	 * @param regexBuilder the regex builder opened from the box.
	 * @param regexGroupGrid the regex pool opened from the box.
	 */
	public void setComponents(final RegexBuilderView regexBuilder, final RegexGroupSelectionGridView regexGroupGrid) {
		this.regexBuilderView = regexBuilder;
		this.regexGroupSelectionGridView = regexGroupGrid;
	}

	/**
	 * @return the regex builder opened from the box.
	 */
	public RegexBuilderView getRegexBuilderView() {
		return regexBuilderView;
	}

	/**
	 * @param regexComboBoxHandler told of the regular expression chosen in the builder or the pool.
	 */
	public void setRegexComboBoxHandler(final RegexComboBoxHandler regexComboBoxHandler) {
		this.regexComboBoxHandler = regexComboBoxHandler;
	}

	/**
	 * @return told of the regular expression chosen in the builder or the pool.
	 */
	public RegexComboBoxHandler getRegexComboBoxHandler() {
		return regexComboBoxHandler;
	}

	/**
	 * @return the regular expression in the box before the last choice.
	 */
	public String getPreviousPattern() {
		// Null, before any pattern has been seen, is returned as "".
		return null == previousPattern ? "" : previousPattern;
	}
}
