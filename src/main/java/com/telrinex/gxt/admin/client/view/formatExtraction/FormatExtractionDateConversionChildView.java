package com.telrinex.gxt.admin.client.view.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddRemoveFormatDateChildEvent;
import com.telrinex.gxt.admin.client.event.CheckDuplicateEntryEvent;
import com.telrinex.gxt.admin.client.event.EnableDisableDirtyDateButtonCssEvent;
import com.telrinex.gxt.admin.client.presenter.formatExtraction.FormatExtractionDateConversionChildPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.FormatExtractionDateConversionValidator;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.shared.dto.FormatDateRulesDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the main view to display the items of a single date rule in the change date UI.
 * 
 */
public class FormatExtractionDateConversionChildView extends BatchClassInlineView<FormatExtractionDateConversionChildPresenter> {

	/**
	 * {@link UiBinder} for {@link FormatExtractionDateConversionChildView} view.
	 * 
	 */
	interface Binder extends UiBinder<Widget, FormatExtractionDateConversionChildView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * datePanelContainer: VerticalLayoutContainer.
	 */
	@UiField
	protected VerticalLayoutContainer datePanelContainer;

	/**
	 * newDateFormatLabel: MandatoryLabel.
	 */
	@UiField
	protected MandatoryLabel newDateFormatLabel;

	/**
	 * extractionDateFormatLabel: MandatoryLabel.
	 */
	@UiField
	protected MandatoryLabel extractionDateFormatLabel;

	/**
	 * newDateFormatTextField: StringComboBox.
	 */
	@UiField
	protected StringComboBox newDateFormatTextField;

	/**
	 * extractionDateFormatTextField: StringComboBox.
	 */
	@UiField
	protected StringComboBox extractionDateFormatTextField;

	/**
	 * addMoreDateViewButton: GWT Button.
	 */
	@UiField
	protected Button addMoreDateViewButton;

	/**
	 * removeDateRuleButton: GWT Button.
	 */
	@UiField
	protected Button removeDateRuleButton;

	/**
	 * extractedDateFormatTextFieldValidator: Class level validator for text field.
	 */
	private FormatExtractionDateConversionValidator extractedDateFormatTextFieldValidator;

	/**
	 * formatDateRulesDTO: FormatDateRulesDTO.
	 */
	private FormatDateRulesDTO formatDateRulesDTO;

	/**
	 * index: instance level variable.
	 */
	private long index;

	/**
	 * supportedDateFormats: List<String>.
	 */
	private List<String> supportedDateFormats = new ArrayList<String>();

	/**
	 * Gets the extracted date format text field validator.
	 * 
	 * @return the extractedDateFormatTextFieldValidator
	 */
	public FormatExtractionDateConversionValidator getExtractedDateFormatTextFieldValidator() {
		return extractedDateFormatTextFieldValidator;
	}

	/**
	 * Gets the new date format text field validator.
	 * 
	 * @return instance.
	 */
	public FormatExtractionDateConversionValidator getNewDateFormatTextFieldValidator() {
		return newDateFormatTextFieldValidator;
	}

	/**
	 * newDateFormatTextFieldValidator: class level validator for new date format.
	 */
	private FormatExtractionDateConversionValidator newDateFormatTextFieldValidator;

	/**
	 * Instantiates a new format extraction date conversion child view.
	 * 
	 */
	public FormatExtractionDateConversionChildView() {
		initWidget(BINDER.createAndBindUi(this));
		setStyleName();
		initialiseTestPanelItems();
		addValidator();
		addHandlers();
		// Unlike the currency combos, these stay editable, so a format not in the store may be
		// typed.
		addComboboxDefaultSettings();
	}

	/**
	 * method {@inheritDoc}
	 */
	@Override
	protected void onLoad() {
		super.onLoad();

	}

	/**
	 * Adds the combobox default settings.
	 */
	private void addComboboxDefaultSettings() {
		newDateFormatTextField.setEditable(true);
		extractionDateFormatTextField.setEditable(true);
	}

	/**
	 * Adds the store to combo box.
	 */
	public void addStoreToComboBox() {
		// Supported formats are appended without clearing the stores, so each call adds them
		// again. A null result leaves the stores and the cached list as they were.
		List<String> dateFormats = presenter.getSupportedDateFormats();
		if (null != dateFormats) {
			supportedDateFormats = dateFormats;
			newDateFormatTextField.getStore().addAll(supportedDateFormats);
			extractionDateFormatTextField.getStore().addAll(supportedDateFormats);
		}
	}

	/**
	 * addHandlers() method.
	 */
	private void addHandlers() {

		ValueChangeHandler<String> handler = new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				presenter.setBatchClassDirty(true);
				// Each field's same-format validator is compared with the other field's current
				// value, refreshed on every change before the DTO is saved.
				extractedDateFormatTextFieldValidator.setValueToBeComparedWith(newDateFormatTextField.getValue());

				String extractionFormat = extractionDateFormatTextField.getValue();
				String newFormat = newDateFormatTextField.getValue();
				newDateFormatTextFieldValidator.setValueToBeComparedWith(extractionFormat);
				extractedDateFormatTextFieldValidator.setValid(false);
				newDateFormatTextFieldValidator.setValid(false);
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EnableDisableDirtyDateButtonCssEvent(true));
				saveDateRulesToDTO();
				// The duplicate check is fired only after this rule's formats are written to the
				// DTO and the controller's rule list.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new CheckDuplicateEntryEvent());
			}
		};

		newDateFormatTextField.addValueChangeHandler(handler);
		extractionDateFormatTextField.addValueChangeHandler(handler);

		addMoreDateViewButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// Adding carries a null index and true. Removing carries this row's index and
				// false.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddRemoveFormatDateChildEvent(null, true));

			}
		});
		removeDateRuleButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// index is 0 until setIndex is called, so a row with no index set sends 0.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddRemoveFormatDateChildEvent((int) index, false));
			}
		});

	}

	/**
	 * Marks the field as invalid.
	 * 
	 * @param message String message to marked on field
	 */
	public void markTextFieldsInvalid(final String message) {
		// Both fields are flagged with the same message.
		newDateFormatTextField.forceInvalid(message);
		extractionDateFormatTextField.forceInvalid(message);
	}

	/**
	 * addValidator() method.
	 */
	private void addValidator() {

		String sameFormatMessage = LocaleDictionary.getMessageValue("format_extraction_same_date_format");
		// The values captured here are the fields' values at construction. The value-change
		// handler replaces them on every change.
		extractedDateFormatTextFieldValidator = new FormatExtractionDateConversionValidator(sameFormatMessage,
				newDateFormatTextField.getValue());
		newDateFormatTextFieldValidator = new FormatExtractionDateConversionValidator(sameFormatMessage,
				extractionDateFormatTextField.getValue());

		// The empty-value check is registered on each field before its same-format check.
		newDateFormatTextField.addValidator(new EmptyValueValidator(LocaleDictionary
				.getConstantValue("format_extraction_empty_message")));
		extractionDateFormatTextField.addValidator(new EmptyValueValidator(LocaleDictionary
				.getConstantValue("format_extraction_empty_message")));
		newDateFormatTextField.addValidator(newDateFormatTextFieldValidator);
		extractionDateFormatTextField.addValidator(extractedDateFormatTextFieldValidator);
	}

	/**
	 * initialiseTestPanelItems() method.
	 */
	private void initialiseTestPanelItems() {
		newDateFormatLabel.setLabelText(LocaleDictionary.getConstantValue("new_date_format"));
		extractionDateFormatLabel.setLabelText(LocaleDictionary.getConstantValue("extraction_date_format"));
	}

	/**
	 * setStyleName() method.
	 */
	private void setStyleName() {
		newDateFormatLabel.addStyleName("boldCss");
		extractionDateFormatLabel.addStyleName("boldCss");
		newDateFormatLabel.addStyleName("subLabel");
		extractionDateFormatLabel.addStyleName("subLabel1");
		extractionDateFormatTextField.addStyleName("inboxField1");
		newDateFormatTextField.addStyleName("inboxField2");
		extractionDateFormatTextField.setWidth("175");
		newDateFormatTextField.setWidth("175");
		addMoreDateViewButton.addStyleName("addReplaceRules");
		removeDateRuleButton.addStyleName("removeReplaceRules");

	}

	/**
	 * Validates both date format fields.
	 */
	public void validate() {
		newDateFormatTextField.validate();
		extractionDateFormatTextField.validate();
	}

	/**
	 * set the text values of views text fields.
	 * 
	 * @param extractionFormat the extraction format
	 * @param newFormat the new format
	 */
	public void setTextFieldValues(String extractionFormat, String newFormat) {
		newDateFormatTextField.setValue(newFormat);
		extractionDateFormatTextField.setValue(extractionFormat);
	}

	/**
	 * clearFields() method.
	 */
	public void clearFields() {
		newDateFormatTextField.clear();
		extractionDateFormatTextField.clear();
	}

	/**
	 * Validates both date format fields and checks whether they are valid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// validate() runs first so the result reflects the current field values rather than an
		// earlier validation.
		validate();
		return newDateFormatTextField.isValid() && extractionDateFormatTextField.isValid();
	}

	/**
	 * clearInvalid() method.
	 */
	public void clearInvalid() {
		extractionDateFormatTextField.clearInvalid();
		newDateFormatTextField.clearInvalid();
	}

	/**
	 * getter of date format.
	 * 
	 * @return the dateFormat
	 */
	public String getNewDateFormat() {
		return newDateFormatTextField.getValue();
	}

	/**
	 * getter of extracted date format.
	 * 
	 * @return the extractedDateFormat
	 */
	public String getExtractedDateFormat() {
		return extractionDateFormatTextField.getValue();
	}

	/**
	 * setter of date rules DTO.
	 * 
	 * @param formatDateRulesDTO the formatDateRulesDTO to set
	 */
	public void setFormatDateRulesDTO(final FormatDateRulesDTO formatDateRulesDTO) {
		this.formatDateRulesDTO = formatDateRulesDTO;
	}

	/**
	 * getter of date format DTO.
	 * 
	 * @return the formatDateRulesDTO
	 */
	public FormatDateRulesDTO getFormatDateRulesDTO() {
		return formatDateRulesDTO;
	}

	/**
	 * sets date rules marked for deletion.
	 */
	public void setDateRuleDeleted() {
		// Requires setFormatDateRulesDTO to have been called; a null DTO throws here.
		formatDateRulesDTO.setDeleted(true);
	}

	/**
	 * Gets the index.
	 * 
	 * @return the index
	 */
	public long getIndex() {
		return index;
	}

	/**
	 * Sets the index.
	 * 
	 * @param index the index to set
	 */
	public void setIndex(final long index) {
		this.index = index;
	}

	/**
	 * setFieldValues() of views text fields and combobox.
	 */
	public void setFieldValues() {
		// Does nothing while no DTO is set.
		if (null != formatDateRulesDTO) {
			newDateFormatTextField.setValue(formatDateRulesDTO.getDateFormat());
			extractionDateFormatTextField.setValue(formatDateRulesDTO.getExtractedDateFormat());
		}
	}

	/**
	 * save values in formatDateRulesDTO.
	 */
	public void saveDateRulesToDTO() {
		// Does nothing while no DTO is set. Otherwise it copies both formats into the DTO. It then
		// makes sure the DTO appears once in the controller's rule list, with contains deciding
		// membership. If the controller had no list, a new list is created, and the list is always
		// written back.
		if (null != formatDateRulesDTO) {
			formatDateRulesDTO.setDateFormat(newDateFormatTextField.getValue());
			formatDateRulesDTO.setExtractedDateFormat(extractionDateFormatTextField.getValue());
			List<FormatDateRulesDTO> rulesList = presenter.getController().getDateRulesList();
			if (null == rulesList) {
				rulesList = new ArrayList<FormatDateRulesDTO>();
			}
			if (!rulesList.contains(formatDateRulesDTO)) {
				rulesList.add(formatDateRulesDTO);
			}
			presenter.getController().setDateRulesList(rulesList);
			presenter.saveValuesInIndexField();
		}
	}

	/**
	 * Mark duplicate.
	 * 
	 * @param message String
	 */
	public void markDuplicate(String message) {
		// Only the extraction field is flagged as a duplicate; the new-format field keeps its
		// state.
		extractionDateFormatTextField.forceInvalid(message);

	}

	/**
	 * Clear duplicate error.
	 */
	public void clearDuplicateError() {
		// This clears any error on the extraction field, not only the duplicate mark.
		extractionDateFormatTextField.clearInvalid();

	}
}
