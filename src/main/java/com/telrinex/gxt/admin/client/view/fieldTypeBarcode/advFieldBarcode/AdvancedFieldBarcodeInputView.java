/*
 * Shows a framed panel with one regex combo box that holds the barcode value pattern. Whether that
 * pattern still needs validating is tracked through the "invalidRegex" CSS class on the combo box.
 * A typed pattern gets that class and dirty events go out on the batch class event bus. A pattern
 * picked from the regex builder or group grid wired in setComponents skips the marking and goes
 * straight to the presenter. clearValidateRequired removes the mark and broadcasts a clean state,
 * and isValid reads the mark back.
 */
package com.telrinex.gxt.admin.client.view.fieldTypeBarcode.advFieldBarcode;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AdvancedBarcodeEvent;
import com.telrinex.gxt.admin.client.event.ChangeValidateRegexDirtyEvent;
import com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.advFieldBarcode.AdvancedFieldBarcodeInputPresenter;
import com.telrinex.gxt.admin.client.view.regexPool.RegexGroupSelectionGridView;
import com.telrinex.gxt.admin.client.view.regexbuilder.RegexBuilderView;
import com.telrinex.gxt.admin.client.widget.RegexComboBox;
import com.telrinex.gxt.admin.client.widget.RegexComboBoxHandler;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.widget.core.client.FramedPanel;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

public class AdvancedFieldBarcodeInputView extends AdvBarcodeInlineView<AdvancedFieldBarcodeInputPresenter> {

	interface Binder extends UiBinder<Widget, AdvancedFieldBarcodeInputView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected FramedPanel advBarcodeFramedPanel;
	@UiField
	protected VerticalLayoutContainer advBarcodeInputViewPanel;
	@UiField
	protected Label valuePatternLabel;
	@UiField
	protected RegexComboBox valuePattern;

	public AdvancedFieldBarcodeInputView() {
		initWidget(binder.createAndBindUi(this));
		valuePatternLabel.setText(LocaleDictionary.getConstantValue("barcode_value_pattern"));
		applyCSS();
		addRegexValidator(valuePattern);
	}
	/**
	 * A user edit marks the pattern unvalidated and fires two events, one flagging the regex for
	 * validation and one flagging the advanced barcode as dirty. Values set with events
	 * suppressed, as in setDefaultValue and onRegexSelect, do not reach this handler.
	 */
	private void addRegexValidator(final RegexComboBox regexComboBox) {
		regexComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			public void onValueChange(ValueChangeEvent<String> event) {
				markInvalid(regexComboBox);
				ChangeValidateRegexDirtyEvent changeValidateRegexDirtyEvent = new ChangeValidateRegexDirtyEvent(true);
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(changeValidateRegexDirtyEvent);
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.DirtyEvent(true));

			}

		});
	}
	
	/**
	 * Clears any widget-level error first, then adds the "invalidRegex" style that isValid checks,
	 * with a localized tooltip asking for validation; a null combo box is ignored.
	 */
	protected void markInvalid(RegexComboBox regexComboBox) {
		if (null != regexComboBox) {
			regexComboBox.clearInvalid();
			regexComboBox.addStyleName("invalidRegex");
			regexComboBox.setTitle(LocaleDictionary.getMessageValue("validate_the_regex_pattern"));
		}
	}
	
	private void applyCSS() {

		advBarcodeFramedPanel.addStyleName("advFramedPanel");
		advBarcodeInputViewPanel.addStyleName("advKVInputPanel");
		valuePattern.addStyleName("advKVInputComboBox");
		valuePatternLabel.setStyleName("advKVInputLabel");
	}

	/**
	 * Empties the text and the widget error but does not itself remove the "invalidRegex" style or
	 * its tooltip.
	 */
	public void resetView() {
		valuePattern.clearInvalid();
		valuePattern.setText("");
	}

	public void setHeadingText(String heading) {
		if (!StringUtil.isNullOrEmpty(heading) && null != advBarcodeFramedPanel) {
			advBarcodeFramedPanel.setHeadingText(heading);
			advBarcodeFramedPanel.getHeader().setToolTip(heading);
		}
	}

	public void setComponents(final RegexBuilderView regexBuilderView, final RegexGroupSelectionGridView regexGroupGridView) {
		valuePattern.setComponents(regexBuilderView, regexGroupGridView);
		valuePattern.setRegexComboBoxHandler(new RegexComboBoxHandler() {

			public void onRegexSelect(String pattern, Object value, ValueProvider provider) {
				// The value is set with events suppressed, so a pattern chosen from the pool is
				// not marked unvalidated by the edit handler.
				valuePattern.setValue(pattern, false);
				valuePattern.finishEditing();
				presenter.setValuePattern(pattern);
			}
		});
	}

	public String getValuePatternTextField() {
		return valuePattern.getValue();
	}

	/**
	 * Removes the unvalidated marker and tooltip and fires a false regex-dirty event; a widget
	 * error set by forceInvalid stays shown.
	 */
	public void clearValidateRequired() {
		if (null != valuePattern) {
			valuePattern.removeStyleName("invalidRegex");
			valuePattern.setTitle("");
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(false));
		}
	}

	public void forceInvalid(String message) {
		valuePattern.forceInvalid(message);
	}

	public void clearInvalid() {
		valuePattern.clearInvalid();
		valuePattern.removeStyleName("invalidRegex");
	}

	public void setDefaultValue(final String value) {
		valuePattern.setValue(value, false);
		valuePattern.setText(value);
	}

	/**
	 * Validity means only that the "invalidRegex" style is absent; a widget error from
	 * forceInvalid does not change the result.
	 */
	public boolean isValid() {
		return !valuePattern.getStyleName().contains("invalidRegex");
	}
}
