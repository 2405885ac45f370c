/*
 * Shows a start and an end text field that define a substring, checks them and hands both values
 * as strings to the presenter. The constructor binds the layout first, then styles and labels the
 * widgets, attaches validators and registers the change handler last, so every field and validator
 * exists before any handler can run. Each field carries an empty-value check plus two cross-field
 * validators that hold copies of the field values. validateAndSaveValue refreshes those copies
 * before validating, and only a user edit or an explicit call with true pushes the values to the
 * presenter.
 */
package com.telrinex.gxt.admin.client.view.formatExtraction;

import com.telrinex.gxt.admin.client.presenter.formatExtraction.FormatExtractionSubStringPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.FormatConversionSubStringValidator;
import com.telrinex.gxt.admin.client.widget.FormatExtractionSubStringValidator;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.form.TextField;

public class FormatExtractionSubStringView extends BatchClassInlineView<FormatExtractionSubStringPresenter> {

	/**
	 * A UI Binder specifies how a class inherited from View is bound to the layout (xml file).
	 *
	 */
	interface Binder extends UiBinder<Widget, FormatExtractionSubStringView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected Label subStringLabel;

	@UiField
	protected MandatoryLabel startLabel;

	@UiField
	protected TextField startTextField;

	@UiField
	protected MandatoryLabel endLabel;

	@UiField
	protected TextField endTextField;
	
	/**
	 * Cross-field validators, each keeping its own copy of the field values; that copy goes stale
	 * until validateAndSaveValue refreshes it.
	 */
	private FormatExtractionSubStringValidator startSubstringTextFieldValidator;
	
	private FormatExtractionSubStringValidator endSubstringTextFieldValidator;
	
	private FormatConversionSubStringValidator startIndexValidator;
	
	private FormatConversionSubStringValidator endIndexValidator;

	public FormatExtractionSubStringView() {
		initWidget(BINDER.createAndBindUi(this));
		setStyleName();
		initialiseTestPanelItems();
		addValidator();
		addValueChangeHandler();
	}

	@Override
	protected void onLoad() {
		super.onLoad();

	}

	private void addValueChangeHandler() {
		// One handler serves both fields, so editing either one revalidates both and saves the
		// pair; the end field's validators compare against start and so can change state when only
		// start is edited.
		ValueChangeHandler<String> handler = new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				validateAndSaveValue(true);
			}
		};
		startTextField.addValueChangeHandler(handler);
		endTextField.addValueChangeHandler(handler);
	}

	/**
	 * Passes the current start and end values to the cross-field validators, validates both fields and optionally saves them.
	 */
	public void validateAndSaveValue(final boolean save) {
		// The copies must be refreshed before validate(); otherwise each cross-field validator
		// compares against the values it held at construction or at the previous call.
		startSubstringTextFieldValidator.setValueToBeComparedWith(endTextField.getValue());
		endSubstringTextFieldValidator.setValueToBeComparedWith(startTextField.getValue());
		startIndexValidator.setEndIndexValue(endTextField.getValue());
		startIndexValidator.setStartIndexValue(startTextField.getValue());
		endIndexValidator.setEndIndexValue(endTextField.getValue());
		endIndexValidator.setStartIndexValue(startTextField.getValue());
		validate();
		// Saving happens even if validation failed; setTextFieldValues passes false so that it
		// only shows errors.
		if (save) {
			saveValuesInDTO();
		}
	}

	public void saveValuesInDTO() {
		presenter.saveValuesInDTO(startTextField.getValue(), endTextField.getValue());
	}

	private void addValidator() {
		final String errorMessage = LocaleDictionary.getMessageValue("format_extraction_substring_error_message");
		final String startIndexErrorMessage = LocaleDictionary
				.getMessageValue("format_extraction_substring_start_index_greater_error_message");
		// The fields were only just bound here, so the compared values are whatever the fields
		// held at that moment until the first refresh.
		startSubstringTextFieldValidator = new FormatExtractionSubStringValidator(errorMessage, endTextField.getValue());
		endSubstringTextFieldValidator = new FormatExtractionSubStringValidator(errorMessage, startTextField.getValue());
		startIndexValidator = new FormatConversionSubStringValidator(startIndexErrorMessage, startTextField.getValue(),
				endTextField.getValue());
		endIndexValidator = new FormatConversionSubStringValidator(startIndexErrorMessage, startTextField.getValue(),
				endTextField.getValue());
		// Each field ends up with three validators: the empty check, the substring check and the
		// index check.
		startTextField
				.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("format_extraction_empty_message")));
		endTextField
				.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("format_extraction_empty_message")));
		startTextField.addValidator(startSubstringTextFieldValidator);
		endTextField.addValidator(endSubstringTextFieldValidator);
		startTextField.addValidator(startIndexValidator);
		endTextField.addValidator(endIndexValidator);
	}

	private void initialiseTestPanelItems() {
		subStringLabel.setText(LocaleDictionary.getConstantValue("format_extraction_sub_string_label"));
		startLabel.setLabelText(LocaleDictionary.getConstantValue("start"));
		endLabel.setLabelText(LocaleDictionary.getConstantValue("end"));
	}

	private void setStyleName() {
		subStringLabel.addStyleName("subStringLabel");
		startLabel.addStyleName("subLabel1");
		startLabel.addStyleName("boldCss");
		startTextField.addStyleName("inboxField1");
		endLabel.addStyleName("boldCss");
		endLabel.addStyleName("subLabel");
		endTextField.addStyleName("inboxField2");
		startTextField.setWidth("175");
		endTextField.setWidth("175");
	}

	/**
	 * Runs only the attached validators and does not refresh the cross-field copies, so results
	 * reflect the values from the last validateAndSaveValue call.
	 */
	public void validate() {
		startTextField.validate();
		endTextField.validate();
	}
	
	/**
	 * Example: (2, 7) clears old error marks, puts "2" and "7" into the fields, then refreshes the
	 * comparisons and validates without calling the presenter.
	 */
	public void setTextFieldValues(final int start, final int end) {
		clearInvalid();
		startTextField.setValue(Integer.toString(start));
		endTextField.setValue(Integer.toString(end));
		validateAndSaveValue(false);
	}
	
	public void clearFields() {
		startTextField.clear();
		endTextField.clear();
		startTextField.setValue("");
		endTextField.setValue("");
	}
	
	/**
	 * True only when both fields pass after a fresh validate(); the cross-field comparisons use
	 * the last refreshed values.
	 */
	public boolean isValid() {
		validate();
		return startTextField.isValid() && endTextField.isValid();
	}
	
	public void clearInvalid() {
		startTextField.clearInvalid();
		endTextField.clearInvalid();
	}
}
