package com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AdvanceKVPageProcessDirtyEvent;
import com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessInputPresenter;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Input panel of the advanced KV page process screen: the key pattern and the value pattern, which a suggested regex fills.
 */
public class AdvancedKVPageProcessInputView extends AdvancedKVPageProcessInlineView<AdvancedKVPageProcessInputPresenter> {

	interface Binder extends UiBinder<Widget, AdvancedKVPageProcessInputView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel mainPanel;

	@UiField
	protected Label keyPatternLabel;

	@UiField
	protected TextBox keyPatternField;

	@UiField
	protected Label valuePatternLabel;

	@UiField
	protected TextBox valuePatternField;

	public AdvancedKVPageProcessInputView() {
		initWidget(BINDER.createAndBindUi(this));
		keyPatternLabel.setText(LocaleDictionary.getConstantValue("key_pattern"));
		valuePatternLabel.setText(LocaleDictionary.getConstantValue("value_pattern"));
		mainPanel.addStyleName("advKVInputPanel");
		WidgetUtil.setID(keyPatternField, "AdvancedKVPageProcessInputView-keyPattern");
		WidgetUtil.setID(valuePatternField, "AdvancedKVPageProcessInputView-valuePattern");
		// a changed pattern is a change of the screen, which Apply then saves (as a changed image or page is).
		final ValueChangeHandler<String> dirtyHandler = new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// Every change marks the screen as changed, even when the text returns to its
				// saved value.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvanceKVPageProcessDirtyEvent(true));
			}
		};
		keyPatternField.addValueChangeHandler(dirtyHandler);
		valuePatternField.addValueChangeHandler(dirtyHandler);
	}

	public String getKeyPattern() {
		return keyPatternField.getValue();
	}

	/**
	 * @param pattern the key pattern to show
	 * @param fireEvents true to fire a value change
	 */
	public void setKeyPattern(final String pattern, final boolean fireEvents) {
		// Pass false when filling the field from a saved rule, so that it is not reported as a
		// change.
		keyPatternField.setValue(pattern, fireEvents);
	}

	public String getValuePattern() {
		return valuePatternField.getValue();
	}

	/**
	 * @param pattern the value pattern to show
	 * @param fireEvents true to fire a value change
	 */
	public void setValuePattern(final String pattern, final boolean fireEvents) {
		valuePatternField.setValue(pattern, fireEvents);
	}

	/**
	 * Marks the key pattern field invalid when its text is not a regular expression.
	 * 
	 * @return true when valid
	 */
	public boolean validateKeyPattern() {
		return validatePattern(keyPatternField);
	}

	/**
	 * Marks the value pattern field invalid when its text is not a regular expression.
	 * 
	 * @return true when valid
	 */
	public boolean validateValuePattern() {
		return validatePattern(valuePatternField);
	}

	private static boolean validatePattern(final TextBox field) {
		boolean valid = true;
		final String pattern = field.getValue();
		// An empty or blank pattern counts as invalid, although it would compile.
		if (null == pattern || pattern.trim().isEmpty()) {
			valid = false;
		} else {
			try {
				// In client code RegExp compiles with the browser's JavaScript syntax, so this
				// checks JavaScript syntax, not Java's.
				RegExp.compile(pattern);
			} catch (final RuntimeException e) {
				valid = false;
			}
		}
		// The style is set or cleared on every call, so a corrected pattern loses the invalid
		// mark.
		if (valid) {
			field.removeStyleName("invalidField");
		} else {
			field.addStyleName("invalidField");
		}
		return valid;
	}
}
