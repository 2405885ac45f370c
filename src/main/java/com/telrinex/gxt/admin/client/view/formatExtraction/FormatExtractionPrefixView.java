/*
 * Shows a mandatory prefix label and text field, checks the field on each value change, and pushes
 * the text to the presenter's DTO. The constructor styles the widgets, sets the localized label,
 * adds the validator and then the change handler. Public methods let the owner validate, clear,
 * fill or reset the field's error state.
 */
package com.telrinex.gxt.admin.client.view.formatExtraction;

import com.telrinex.gxt.admin.client.presenter.formatExtraction.FormatExtractionPrefixPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.form.TextField;

/*
 * this class is a user interface class,contains the operations to implement the prefix field of the format extraction options view.
 */

public class FormatExtractionPrefixView extends BatchClassInlineView<FormatExtractionPrefixPresenter> {

	interface Binder extends UiBinder<Widget, FormatExtractionPrefixView> { }
	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected MandatoryLabel prefixLabel;

	@UiField
	protected TextField prefixTextField;

	public FormatExtractionPrefixView() {
		initWidget(BINDER.createAndBindUi(this));
		setStyleName();
		initialiseTestPanelItems();
		addValidator();
		// The handler is registered last, so the validator it calls is already attached.
		addValueChangeHandler();
	}

	@Override
	protected void onLoad() {
		super.onLoad();
	}

	private void addValueChangeHandler() {
		prefixTextField.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// The value is saved even when validation fails, so the DTO can hold an invalid
				// prefix.
				prefixTextField.validate();
				saveValuesInDTO();
			}
		});
	}

	/**
	 * Reads the field's current value, which may be empty, and passes it to the presenter, so the
	 * presenter must be set before any value change.
	 */
	public void saveValuesInDTO(){
		String value = prefixTextField.getValue();
		presenter.saveValuesInDTO(value);
	}

	private void addValidator() {
		// The validator is built with a localized message looked up by key.
		prefixTextField.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("format_extraction_empty_message")));
	}

	private void initialiseTestPanelItems() {
		prefixLabel.setLabelText(LocaleDictionary.getConstantValue("format_extraction_prefix_label"));
	}

	private void setStyleName() {
		prefixLabel.addStyleName("prefixLabel");
		prefixTextField.setWidth("175");
	}

	/**
	 * Same call as isValid, kept for callers that only want the field's error marking refreshed.
	 */
	public void validate(){
		prefixTextField.validate();
	}

	public void clearFields(){
		prefixTextField.clear();
	}

	/**
	 * setValue with a single argument does not fire a ValueChangeEvent, so filling the field this
	 * way neither validates it nor saves to the DTO.
	 */
	public void setTextFieldValues(String value){
		prefixTextField.setValue(value);
	}

	public boolean isValid(){
		return prefixTextField.validate();
	}

	public void clearInvalid(){
		prefixTextField.clearInvalid();
	}
	
}
