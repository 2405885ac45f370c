package com.telrinex.gxt.admin.client.widget;

import com.telrinex.gxt.admin.client.view.regexPool.RegexGroupSelectionGridView;
import com.telrinex.gxt.admin.client.view.regexbuilder.RegexBuilderView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.widget.core.client.form.PropertyEditor;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

/**
 * Combo box for a regex: the user types a regex or picks one of the suggestions. Its list can start with an entry that
 * opens the regex builder and one that opens the regex pool; the regex chosen there is handed to the
 * {@link RegexComboBoxHandler}, whose default puts it into the box.
 */
public class RegexComboBox extends SimpleComboBox<String> {

	private final String regexBuilderEntry;

	private final String regexPoolEntry;

	private RegexBuilderView regexBuilderView;

	private RegexGroupSelectionGridView regexGroupSelectionGridView;

	private RegexComboBoxHandler regexComboBoxHandler;

	/**
	 * The last regex the box held, never the builder or pool entry.
	 */
	private String previousPattern;

	/**
	 * A box whose list offers both the regex builder and the regex pool.
	 */
	public RegexComboBox() {
		this(true, true);
	}

	/**
	 * @param showRegexPool true to offer the regex pool in the list
	 * @param showRegexBuilder true to offer the regex builder in the list (as its first entry)
	 */
	public RegexComboBox(final boolean showRegexPool, final boolean showRegexBuilder) {
		super(new LabelProvider<String>() {

			@Override
			public String getLabel(final String item) {
				return item;
			}
		});
		// A hidden entry is null; isSpecialEntry and the selection checks compare against it
		// without failing.
		regexBuilderEntry = showRegexBuilder ? LocaleDictionary.getConstantValue("regex_builder") : null;
		regexPoolEntry = showRegexPool ? LocaleDictionary.getConstantValue("regex_pool") : null;
		if (null != regexBuilderEntry) {
			// Added before the pool entry so that the builder is the first entry of the list.
			add(regexBuilderEntry);
		}
		if (null != regexPoolEntry) {
			add(regexPoolEntry);
		}
		setEditable(true);
		// the trigger lists the builder and pool entries whatever regex the box holds.
		setTriggerAction(TriggerAction.ALL);
		// the box holds any regex typed or chosen in the builder or pool, not only the entries of its list.
		setPropertyEditor(new PropertyEditor<String>() {

			@Override
			public String parse(final CharSequence text) {
				// Text and value are the same string: any typed regex is kept as is, and null
				// shows as "".
				return null == text ? null : text.toString();
			}

			@Override
			public String render(final String object) {
				return null == object ? "" : object;
			}
		});
		regexComboBoxHandler = new RegexComboBoxHandler() {

			@Override
			@SuppressWarnings("rawtypes")
			public void onRegexSelect(final String regex, final Object item, final com.sencha.gxt.core.client.ValueProvider valueProvider) {
				// The default handler fires events, so listeners see a regex chosen in the builder
				// or pool.
				setValue(regex, true);
			}
		};
		addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// Picking an entry also fires a value change with the entry's label; skipping it
				// keeps the last real regex.
				if (!isSpecialEntry(event.getValue())) {
					previousPattern = event.getValue();
				}
			}
		});
		addSelectionHandler(new SelectionHandler<String>() {

			@Override
			public void onSelection(final SelectionEvent<String> event) {
				final String selected = event.getSelectedItem();
				if (null != selected && selected.equals(regexPoolEntry) && null != regexGroupSelectionGridView) {
					// Puts the last regex back in place of the entry label. Without setComponents,
					// the label stays in the box.
					setText(previousPattern);
					// The handler is passed on at every opening, so a later
					// setRegexComboBoxHandler takes effect the next time.
					regexGroupSelectionGridView.setRegexComboBoxHandler(regexComboBoxHandler);
					regexGroupSelectionGridView.showDialogWindow();
				} else if (null != selected && selected.equals(regexBuilderEntry) && null != regexBuilderView) {
					// deferred: a view with a selection handler of its own for the builder entry has handled it by then.
					Scheduler.get().scheduleDeferred(new ScheduledCommand() {

						@Override
						public void execute() {
							setText(previousPattern);
							regexBuilderView.setRegexComboBoxHandler(regexComboBoxHandler);
							// The builder opens on the last regex, so the user edits it rather
							// than starting empty.
							regexBuilderView.showDialogWindow(previousPattern);
						}
					});
				}
			}
		});
	}

	private boolean isSpecialEntry(final String value) {
		return null != value && (value.equals(regexBuilderEntry) || value.equals(regexPoolEntry));
	}

	/**
	 * @param regexBuilderView the regex builder the box opens
	 * @param regexGroupSelectionGridView the regex pool the box opens
	 */
	public void setComponents(final RegexBuilderView regexBuilderView, final RegexGroupSelectionGridView regexGroupSelectionGridView) {
		this.regexBuilderView = regexBuilderView;
		this.regexGroupSelectionGridView = regexGroupSelectionGridView;
	}

	public RegexBuilderView getRegexBuilderView() {
		return regexBuilderView;
	}

	public RegexGroupSelectionGridView getRegexGroupSelectionGridView() {
		return regexGroupSelectionGridView;
	}

	public RegexComboBoxHandler getRegexComboBoxHandler() {
		return regexComboBoxHandler;
	}

	public void setRegexComboBoxHandler(final RegexComboBoxHandler regexComboBoxHandler) {
		this.regexComboBoxHandler = regexComboBoxHandler;
	}

	/**
	 * @return the last regex the box held, before an entry of the list was picked
	 */
	public String getPreviousPattern() {
		// Before any regex has been recorded, falls back to the text shown in the box.
		return null == previousPattern ? getText() : previousPattern;
	}

	@Override
	public void setValue(final String value, final boolean fireEvents) {
		// Recorded before super fires events, so value change handlers already see the new
		// pattern. Setting an entry label through code leaves it unchanged.
		if (!isSpecialEntry(value)) {
			previousPattern = value;
		}
		super.setValue(value, fireEvents);
	}
}
