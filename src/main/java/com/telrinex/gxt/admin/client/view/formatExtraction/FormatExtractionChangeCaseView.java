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
 * View to display the radio buttons used for to upper and to lower case conversion in Format Extraction.
 * 
 */

public class FormatExtractionChangeCaseView extends BatchClassInlineView<FormatExtractionChangeCasePresenter> {

	interface Binder extends UiBinder<Widget, FormatExtractionChangeCaseView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * changeCaseLabel: MandatoryLabel.
	 */
	@UiField
	protected MandatoryLabel changeCaseLabel;

	/**
	 * changeToUpperCase: RadioButton.
	 */
	@UiField
	protected RadioButton changeToUpperCase;

	/**
	 * changeToLowerCase: radio button.
	 */
	@UiField
	protected RadioButton changeToLowerCase;

	/**
	 * Instantiates a new format extraction change case view.
	 * 
	 */
	public FormatExtractionChangeCaseView() {
		// The UiBinder call must run first because it fills the @UiField widgets that the
		// following steps style, label and attach handlers to.
		initWidget(BINDER.createAndBindUi(this));
		setStyleName();
		initialiseTestPanelItems();
		addValueChangeHandler();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onLoad() {
		super.onLoad();

	}

	/**
	 * addValueChangeHandler() method.
	 */
	private void addValueChangeHandler() {
		addValueChangeHandler(changeToLowerCase);
		addValueChangeHandler(changeToUpperCase);
	}

	/**
	 * addValueChangeHandler() method.
	 * 
	 * @param radioButton RadioButton
	 */
	private void addValueChangeHandler(RadioButton radioButton) {
		radioButton.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
		
			// Each user click saves both buttons' states to the DTO at once, so the presenter
			// always receives the full pair.
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				// radio buttons value are stored in DTO on as soon as they are changed
				saveValuesInDTO();
			}
		});
	}

	/**
	 * initialiseTestPanelItems() method.
	 */
	private void initialiseTestPanelItems() {
		changeCaseLabel.setLabelText(LocaleDictionary.getConstantValue("format_extraction_change_case_label"));
		changeToUpperCase.setText(LocaleDictionary.getConstantValue("to_upper"));
		changeToLowerCase.setText(LocaleDictionary.getConstantValue("to_lower"));

	}

	/**
	 * setStyleName() method.
	 */
	private void setStyleName() {
		changeCaseLabel.addStyleName("changeCaseLabel");
		changeToUpperCase.addStyleName("toUpperRadioButton");
		changeToLowerCase.addStyleName("toLowerRadioButton");
		changeToLowerCase.addStyleName("boldCss");
		changeToUpperCase.addStyleName("boldCss");
	}

	/**
	 * Sets the radio button value.
	 * 
	 * @param lowerCase boolean
	 * @param upperCase boolean
	 */
	public void setRadioButtonValue(boolean lowerCase, boolean upperCase) {
		// Passing false fires no ValueChangeEvent, so loading stored values does not write them
		// straight back through saveValuesInDTO.
		changeToLowerCase.setValue(lowerCase, false);
		changeToUpperCase.setValue(upperCase, false);
	}

	/**
	 * clearFields() method.
	 */
	public void clearFields() {
		// The one-argument setValue fires no event, so clearing leaves the DTO untouched.
		changeToLowerCase.setValue(false);
		changeToUpperCase.setValue(false);
	}

	/**
	 * setDefaultValue() method.
	 */
	public void setDefaultValue() {
		// The default is applied only when neither button is selected. Passing true fires the
		// handlers, so the lower-case default is also saved to the DTO.
		if (!changeToLowerCase.getValue() && !changeToUpperCase.getValue()) {
			changeToLowerCase.setValue(true, true);
			changeToUpperCase.setValue(false, true);
		}
	}

	/**
	 * Save values in dto.
	 */
	public void saveValuesInDTO() {

		// The presenter takes upper first and lower second, the reverse of the setRadioButtonValue
		// parameter order.
		presenter.saveValuesInDTO(changeToUpperCase.getValue(), changeToLowerCase.getValue());
	}

}
