/*
 * Shows one mandatory text field for a suffix, requires it to be non-empty and passes its value to
 * the presenter. The constructor binds the layout before styling, labelling and attaching the
 * validator and change handler, since those steps touch the bound widgets. A user edit validates
 * and then saves; the other public methods let the presenter set, clear, check or unmark the field
 * without calling saveValuesInDTO themselves.
 */
package com.telrinex.gxt.admin.client.view.formatExtraction;

import com.telrinex.gxt.admin.client.presenter.formatExtraction.FormatExtractionSuffixPresenter;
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

public class FormatExtractionSuffixView extends BatchClassInlineView<FormatExtractionSuffixPresenter> {

	/**
	 * A UI Binder specifies how a class inherited from View is bound to the layout (xml file).
	 *
	 */
	interface Binder extends UiBinder<Widget, FormatExtractionSuffixView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected MandatoryLabel suffixLabel;

	@UiField
	protected TextField suffixTextField;

	public FormatExtractionSuffixView() {
		initWidget(BINDER.createAndBindUi(this));
		setStyleName();
		initialiseTestPanelItems();
		addValidator();
		addValueChangeHandler();
	}
	
	private void addValueChangeHandler() {
		suffixTextField.addValueChangeHandler(new ValueChangeHandler<String>() {
			
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// The save runs whether or not validation passed, so an empty suffix still reaches
				// the presenter.
				suffixTextField.validate();
				saveValuesInDTO();
			}
		});
	}

	@Override
	protected void onLoad() {
		super.onLoad();
	}
	
	public void saveValuesInDTO() {
		presenter.saveValuesInDTO(suffixTextField.getValue());
	}

	private void addValidator() {
		suffixTextField
				.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("format_extraction_empty_message")));
	}

	private void initialiseTestPanelItems() {
		suffixLabel.setLabelText(LocaleDictionary.getConstantValue("format_extraction_suffix_label"));
	}

	private void setStyleName() {
		suffixLabel.addStyleName("suffixLabel");
		suffixTextField.setWidth("175");
	}

	public void validate() {
		suffixTextField.validate();
	}
	
	/**
	 * Unlike the substring view, this only sets the text and does not validate it.
	 */
	public void setTextFieldValues(final String value) {
		suffixTextField.setValue(value);
	}
	
	public void clearFields() {
		suffixTextField.clear();
	}
	
	public boolean isValid() {
		// Returns the result of validate(), so checking also marks the field invalid when it is
		// empty.
		return suffixTextField.validate();
	}
	
	public void clearInvalid() {
		suffixTextField.clearInvalid();
	}
	
}
