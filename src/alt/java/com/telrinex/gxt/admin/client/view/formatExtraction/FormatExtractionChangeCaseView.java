package com.telrinex.gxt.admin.client.view.formatExtraction;

import com.telrinex.gxt.admin.client.presenter.formatExtraction.FormatExtractionChangeCasePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.Widget;

/**
 * This class is responsible for display of Change Case Rule in Format Extraction Screen. Extends {@link BatchClassInlineView}.
 * 
 */
public class FormatExtractionChangeCaseView extends BatchClassInlineView<FormatExtractionChangeCasePresenter> {

	/**
	 * Instance of Binder.
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * Instance of Binder.
	 */
	interface Binder extends UiBinder<Widget, FormatExtractionChangeCaseView> {
	}

	/**
	 * changeCaseLabel - MandatoryLabel.
	 */
	@UiField
	protected MandatoryLabel changeCaseLabel;

	/**
	 * changeToUpperCase - RadioButton.
	 */
	@UiField
	protected RadioButton changeToUpperCase;

	/**
	 * changeToLowerCase - RadioButton.
	 */
	@UiField
	protected RadioButton changeToLowerCase;

	/**
	 * Constructor for the class which builds the view for the Change Case panel.
	 */
	public FormatExtractionChangeCaseView() {
		// The binder fills the @UiField widgets here, so this has to run before the styling, text
		// and handler setup below, which use those fields.
		initWidget(BINDER.createAndBindUi(this));
		setStyleName();
		initialiseTestPanelItems();
		// Handlers are attached last, so nothing done in the earlier setup steps can trigger a
		// save into the DTO.
		addValueChangeHandler();
	}

	protected void onLoad() {
		super.onLoad();
	}

	/**
	 * This method adds a value change handler to the given radio button which saves the values in the DTO.
	 * 
	 * @param radioButton RadioButton
	 */
	private void addValueChangeHandler(RadioButton radioButton) {
		radioButton.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				saveValuesInDTO();
			}
		});
	}

	/**
	 * This method adds value change handlers for the radio buttons.
	 */
	private void addValueChangeHandler() {
		addValueChangeHandler(changeToLowerCase);
		addValueChangeHandler(changeToUpperCase);
	}

	/**
	 * This method initializes the test panel items.
	 */
	private void initialiseTestPanelItems() {
		changeCaseLabel.setLabelText(LocaleDictionary.getConstantValue("format_extraction_change_case_label"));
		changeToUpperCase.setText(LocaleDictionary.getConstantValue("to_upper"));
		changeToLowerCase.setText(LocaleDictionary.getConstantValue("to_lower"));
	}

	/**
	 * This method is used to set the CSS for the view.
	 */
	private void setStyleName() {
		changeCaseLabel.addStyleName("changeCaseLabel");
		changeToUpperCase.addStyleName("toUpperRadioButton");
		changeToLowerCase.addStyleName("toLowerRadioButton");
		changeToLowerCase.addStyleName("boldCss");
		changeToUpperCase.addStyleName("boldCss");
	}

	/**
	 * This methods sets the value of radio button for conversion.
	 * 
	 * @param valueOfToLowerCase boolean
	 * @param valueOfToUpperCase boolean
	 */
	public void setRadioButtonValue(boolean valueOfToLowerCase, boolean valueOfToUpperCase) {
		// Passing false suppresses ValueChangeEvents, so loading stored values does not call
		// saveValuesInDTO and write them straight back.
		changeToLowerCase.setValue(valueOfToLowerCase, false);
		changeToUpperCase.setValue(valueOfToUpperCase, false);
	}

	/**
	 * This method is used to clear the fields of Change Case panel
	 */
	public void clearFields() {
		// The one-argument setValue fires no event, so clearing leaves the DTO untouched.
		changeToLowerCase.setValue(false);
		changeToUpperCase.setValue(false);
	}

	/**
	 * This method sets the default values for the fields on the Change Case panel if non of the radio button selected then select
	 * lowercase conversion type.
	 */
	public void setDefaultValue() {
		boolean lowerCaseValue = changeToLowerCase.getValue();
		boolean upperCaseValue = changeToUpperCase.getValue();
		if (!lowerCaseValue && !upperCaseValue) {
			// Here events are fired on purpose, so the lowercase default is saved into the DTO
			// through the value change handler. This only happens when neither button is selected.
			changeToLowerCase.setValue(true, true);
			changeToUpperCase.setValue(false, true);
		}
	}

	/**
	 * Save current value of UI in DTO.
	 */
	public void saveValuesInDTO() {
		// The presenter takes the upper case flag first, which is the reverse of the order used by
		// setRadioButtonValue.
		presenter.saveValuesInDTO(changeToUpperCase.getValue(), changeToLowerCase.getValue());
	}
}
