package com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction;

import com.telrinex.gxt.admin.client.presenter.kvextraction.AdvancedKVExtraction.AdvancedKVExtractionInputPresenter;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Input panel of the advanced KV extraction screen: the key pattern and the value pattern of the rule.
 */
public class AdvancedKVExtractionInputView extends AdvancedKVExtractionInlineView<AdvancedKVExtractionInputPresenter> {

	interface Binder extends UiBinder<Widget, AdvancedKVExtractionInputView> {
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

	public AdvancedKVExtractionInputView() {
		initWidget(BINDER.createAndBindUi(this));
		keyPatternLabel.setText(LocaleDictionary.getConstantValue("key_pattern"));
		valuePatternLabel.setText(LocaleDictionary.getConstantValue("value_pattern"));
		mainPanel.addStyleName("advKVInputPanel");
		WidgetUtil.setID(keyPatternField, "AdvancedKVExtractionInputView-keyPattern");
		WidgetUtil.setID(valuePatternField, "AdvancedKVExtractionInputView-valuePattern");
	}

	/**
	 * Returns the text as typed, neither trimmed nor checked; validateKeyPattern does the check.
	 */
	public String getKeyPattern() {
		return keyPatternField.getValue();
	}

	/**
	 * @param pattern the key pattern to show
	 * @param fireEvents true to fire a value change
	 */
	public void setKeyPattern(final String pattern, final boolean fireEvents) {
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

	/**
	 * A blank value, spaces only included, is invalid. Any other value is compiled untrimmed as a
	 * GWT RegExp, which on the client follows the browser's JavaScript syntax. The invalidField
	 * style is set or removed on every call, so it always shows the latest check.
	 */
	private static boolean validatePattern(final TextBox field) {
		boolean valid = true;
		final String pattern = field.getValue();
		if (null == pattern || pattern.trim().isEmpty()) {
			valid = false;
		} else {
			try {
				RegExp.compile(pattern);
			} catch (final RuntimeException e) {
				valid = false;
			}
		}
		if (valid) {
			field.removeStyleName("invalidField");
		} else {
			field.addStyleName("invalidField");
		}
		return valid;
	}
}
