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
 * This View class implements the UI and functionality for a multi date rule i.e. number of rules are added, removed or cleared as a
 * whole from the client side.
 */
public class FormatExtractionDateConversionChildView extends BatchClassInlineView<FormatExtractionDateConversionChildPresenter> {

	/**
	 * Interface class for Binder.
	 */
	interface Binder extends UiBinder<Widget, FormatExtractionDateConversionChildView> {
		// No implementation needed
	}

	/**
	 * Binder instance for {@link FormatExtractionDateConversionChildView}.
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * datePanelContainer is instance for {@link VerticalLayoutContainer}.
	 */
	@UiField
	protected VerticalLayoutContainer datePanelContainer;

	/**
	 * newDateFormatLabel is instance for {@link MandatoryLabel}.
	 */
	@UiField
	protected MandatoryLabel newDateFormatLabel;

	/**
	 * extractionDateFormatLabel is instance for {@link MandatoryLabel}.
	 */
	@UiField
	protected MandatoryLabel extractionDateFormatLabel;

	/**
	 * newDateFormatTextField is instance for {@link StringComboBox}.
	 */
	@UiField
	protected StringComboBox newDateFormatTextField;

	/**
	 * extractionDateFormatTextField is instance for {@link StringComboBox}.
	 */
	@UiField
	protected StringComboBox extractionDateFormatTextField;

	/**
	 * addMoreDateViewButton is instance for Add More Button.
	 */
	@UiField
	protected Button addMoreDateViewButton;

	/**
	 * removeDateRuleButton is instance for Remove Button.
	 */
	@UiField
	protected Button removeDateRuleButton;

	/**
	 * Instance for the {@link FormatExtractionDateConversionValidator} of first field.
	 */
	private FormatExtractionDateConversionValidator extractedDateFormatTextFieldValidator;

	/**
	 * Instance for the Date Rule in this view.
	 */
	private FormatDateRulesDTO formatDateRulesDTO;

	/**
	 * Index of the date rule.
	 */
	private long index;

	/**
	 * Store for the date format in combo-box
	 */
	private List<String> supportedDateFormats = new ArrayList<String>();

	/**
	 * Instance for the {@link FormatExtractionDateConversionValidator} of second field.
	 */
	private FormatExtractionDateConversionValidator newDateFormatTextFieldValidator;

	/**
	 * Getter for the {@link extractedDateFormatTextFieldValidator}.
	 * 
	 * @return {@link FormatExtractionDateConversionValidator} {@link extractedDateFormatTextFieldValidator}
	 */
	public FormatExtractionDateConversionValidator getExtractedDateFormatTextFieldValidator() {
		return extractedDateFormatTextFieldValidator;
	}

	/**
	 * Getter for the {@link newDateFormatTextFieldValidator}.
	 * 
	 * @return {@link FormatExtractionDateConversionValidator} {@link newDateFormatTextFieldValidator}
	 */
	public FormatExtractionDateConversionValidator getNewDateFormatTextFieldValidator() {
		return newDateFormatTextFieldValidator;
	}

	/**
	 * Constructor for the View Class.
	 */
	public FormatExtractionDateConversionChildView() {
		// The binder creates the @UiField widgets, so all the setup calls below must come after
		// it.
		initWidget(BINDER.createAndBindUi(this));
		setStyleName();
		initialiseTestPanelItems();
		addValidator();
		addHandlers();
		addComboboxDefaultSettings();
	}

	protected void onLoad() {
		super.onLoad();
	}

	/**
	 * Simple method for adding default settings for the date format combo-boxes.
	 */
	private void addComboboxDefaultSettings() {
		// Unlike the currency boxes, these accept typed formats that are not in the store.
		newDateFormatTextField.setEditable(true);
		extractionDateFormatTextField.setEditable(true);
	}

	/**
	 * Simple method for setting the store of the View in the UI.
	 */
	public void addStoreToComboBox() {
		List<String> supportedDateFormatsFromPresenter = presenter.getSupportedDateFormats();
		// A null list from the presenter leaves both the stores and supportedDateFormats
		// unchanged. Entries are appended to whatever each store already holds.
		if (null != supportedDateFormatsFromPresenter) {
			supportedDateFormats = supportedDateFormatsFromPresenter;
			newDateFormatTextField.getStore().addAll(supportedDateFormats);
			extractionDateFormatTextField.getStore().addAll(supportedDateFormats);
		}
	}

	/**
	 * Private method for adding the required handlers for the events on the UI.
	 */
	private void addHandlers() {
		ValueChangeHandler<String> changeHandler = new ValueChangeHandler<String>() {

			/**
			 * ValueChangeHandler for executing when value is changed in the combo-box.
			 */
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				presenter.setBatchClassDirty(true);
				// Each validator is pointed at the other field's current value, so the same-format
				// check compares the live pair rather than the values captured in addValidator.
				extractedDateFormatTextFieldValidator.setValueToBeComparedWith(newDateFormatTextField.getValue());
				String extractionDateFormat = extractionDateFormatTextField.getValue();
				String newDateFormat = newDateFormatTextField.getValue();
				newDateFormatTextFieldValidator.setValueToBeComparedWith(extractionDateFormat);
				extractedDateFormatTextFieldValidator.setValid(false);
				newDateFormatTextFieldValidator.setValid(false);
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EnableDisableDirtyDateButtonCssEvent(true));
				// The rule is written into the shared list before the duplicate check is
				// requested, so that check runs against this rule's new values.
				saveDateRulesToDTO();
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new CheckDuplicateEntryEvent());
			}
		};
		newDateFormatTextField.addValueChangeHandler(changeHandler);
		extractionDateFormatTextField.addValueChangeHandler(changeHandler);
		addMoreDateViewButton.addClickHandler(new ClickHandler() {

			/**
			 * On click of add more button,this creates a new Rule with single Date field by firing an event.
			 */
			public void onClick(ClickEvent event) {
				// A null index with true means add a new rule.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddRemoveFormatDateChildEvent(null, true));
			}
		});
		removeDateRuleButton.addClickHandler(new ClickHandler() {

			/**
			 * For removing a set of rules. Fire an event holding the index of the Rule to be removed. Remove it at that index and
			 * reload the UI.
			 */
			public void onClick(ClickEvent event) {
				// This view's index with false means remove that rule.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddRemoveFormatDateChildEvent(index, false));
			}
		});
	}

	/**
	 * Simple method for marking text fields in the View as invalid.
	 * 
	 * @param message String
	 */
	public void markTextFieldsInvalid(String message) {
		// Both fields get the message, whereas markDuplicate flags only the extraction field.
		newDateFormatTextField.forceInvalid(message);
		extractionDateFormatTextField.forceInvalid(message);
	}

	/**
	 * Private method for adding validator for the two date format fields.
	 */
	private void addValidator() {
		String sameDateFormatMessage = LocaleDictionary.getMessageValue("format_extraction_same_date_format");
		// The compared value starts as the field content at construction time. The change handler
		// updates it.
		extractedDateFormatTextFieldValidator = new FormatExtractionDateConversionValidator(sameDateFormatMessage,
				newDateFormatTextField.getValue());
		newDateFormatTextFieldValidator = new FormatExtractionDateConversionValidator(sameDateFormatMessage,
				extractionDateFormatTextField.getValue());
		newDateFormatTextField.addValidator(new EmptyValueValidator(LocaleDictionary
				.getConstantValue("format_extraction_empty_message")));
		extractionDateFormatTextField.addValidator(new EmptyValueValidator(LocaleDictionary
				.getConstantValue("format_extraction_empty_message")));
		newDateFormatTextField.addValidator(newDateFormatTextFieldValidator);
		extractionDateFormatTextField.addValidator(extractedDateFormatTextFieldValidator);
	}

	/**
	 * Private method for initialising the view items in the date panel.
	 */
	private void initialiseTestPanelItems() {
		newDateFormatLabel.setLabelText(LocaleDictionary.getConstantValue("new_date_format"));
		extractionDateFormatLabel.setLabelText(LocaleDictionary.getConstantValue("extraction_date_format"));
	}

	/**
	 * Private method for setting the styles in the view.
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
	 * Simple method for validating the two date field in the rule.
	 */
	public void validate() {
		newDateFormatTextField.validate();
		extractionDateFormatTextField.validate();
	}

	/**
	 * Gets the value of two fields and sets it in the UI.
	 * 
	 * @param extractionDateFormat String
	 * @param newDateFormat String
	 */
	public void setTextFieldValues(String extractionDateFormat, String newDateFormat) {
		// The arguments come extraction first, then new, which is the reverse of the order the
		// fields are set in.
		newDateFormatTextField.setValue(newDateFormat);
		extractionDateFormatTextField.setValue(extractionDateFormat);
	}

	/**
	 * Simple method for clearing all the fields of this view.
	 */
	public void clearFields() {
		newDateFormatTextField.clear();
		extractionDateFormatTextField.clear();
	}

	/**
	 * Checks the validity of the View.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// Validation runs first so the result reflects the current field contents.
		validate();
		return newDateFormatTextField.isValid() && extractionDateFormatTextField.isValid();
	}

	/**
	 * Simple method for clearing all the fields from invalid entries if any.
	 */
	public void clearInvalid() {
		extractionDateFormatTextField.clearInvalid();
		newDateFormatTextField.clearInvalid();
	}

	/**
	 * Method for Getter for the new date format field.
	 * 
	 * @return {@link String}
	 */
	public String getNewDateFormat() {
		return newDateFormatTextField.getValue();
	}

	/**
	 * Method for Getter for the extraction date format field.
	 * 
	 * @return {@link String}
	 */
	public String getExtractedDateFormat() {
		return extractionDateFormatTextField.getValue();
	}

	/**
	 * Setter for the {@link formatDateRules} that is currently present in this view.
	 * 
	 * @param formatDateRules {@link FormatDateRulesDTO}
	 */
	public void setFormatDateRulesDTO(FormatDateRulesDTO formatDateRules) {
		this.formatDateRulesDTO = formatDateRules;
	}

	/**
	 * Getter for the {@link FormatDateRulesDTO} present in this view.
	 * 
	 * @return {@link FormatDateRulesDTO}
	 */
	public FormatDateRulesDTO getFormatDateRulesDTO() {
		return formatDateRulesDTO;
	}

	/**
	 * Method to set a single DateRule's deleted property to true.
	 */
	public void setDateRuleDeleted() {
		// The rule is flagged rather than removed, so it stays in whatever list holds it.
		formatDateRulesDTO.setDeleted(true);
	}

	/**
	 * Getter for the index of the date Rule.
	 * 
	 * @return holding the index value of the Date Rule for this View.
	 */
	public long getIndex() {
		return index;
	}

	/**
	 * Setter for the Index of the Date Rule in this view.
	 * 
	 * @param index number
	 */
	public void setIndex(long index) {
		this.index = index;
	}

	/**
	 * Simple method for setting the field values from the {@link FormatDateRulesDTO} (if not null).
	 */
	public void setFieldValues() {
		// With no DTO set, the fields keep their current contents.
		if (null != formatDateRulesDTO) {
			newDateFormatTextField.setValue(formatDateRulesDTO.getDateFormat());
			extractionDateFormatTextField.setValue(formatDateRulesDTO.getExtractedDateFormat());
		}
	}

	/**
	 * Simple method for saving the View data to the date rules List.
	 */
	public void saveDateRulesToDTO() {
		if (null != formatDateRulesDTO) {
			formatDateRulesDTO.setDateFormat(newDateFormatTextField.getValue());
			formatDateRulesDTO.setExtractedDateFormat(extractionDateFormatTextField.getValue());
			// The controller's list is shared by all date rules. A null list is replaced by a new
			// one and stored back on the controller.
			List<FormatDateRulesDTO> dateRulesList = ((BatchClassManagementController) presenter.getController()).getDateRulesList();
			if (null == dateRulesList) {
				dateRulesList = new ArrayList<FormatDateRulesDTO>();
			}
			// contains uses FormatDateRulesDTO equality, so a rule that is already listed is
			// updated in place and not added twice.
			if (!dateRulesList.contains(formatDateRulesDTO)) {
				dateRulesList.add(formatDateRulesDTO);
			}
			((BatchClassManagementController) presenter.getController()).setDateRulesList(dateRulesList);
			presenter.saveValuesInIndexField();
		}
	}

	/**
	 * Simple method for marking the combo box fields invalid with some message.
	 * 
	 * @param message {@link String}
	 */
	public void markDuplicate(String message) {
		// Only the extraction field is marked. An error on the new format field is left as it is.
		extractionDateFormatTextField.forceInvalid(message);
	}
	
	/**
	 * Simple method for clearing invalid messages from the combo box fields.
	 */
	public void clearDuplicateError() {
		// Only the extraction field is cleared, matching markDuplicate.
		extractionDateFormatTextField.clearInvalid();
	}
}
