/*
 * Shows one find-and-replace rule row for format extraction and keeps it in step with a
 * FormatReplaceRulesDTO held in the controller's replace rules list. Each side of the rule has a
 * text field that holds the value and a combo box offering an empty entry and a space entry.
 * Picking an entry edits the text field. The field's value-change handler copies the text into the
 * combo, and the combo's handler then refreshes the cross-field validators, marks the batch class
 * dirty and saves the rule. Validation runs on the combo boxes, while the add and remove buttons
 * only fire events on the controller's event bus.
 */
package com.telrinex.gxt.admin.client.view.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ChangeValidateRegexDirtyEvent;
import com.telrinex.gxt.admin.client.event.CreateReplaceChildEvent;
import com.telrinex.gxt.admin.client.event.RemoveReplaceChildViewEvent;
import com.telrinex.gxt.admin.client.presenter.formatExtraction.FormatExtractionReplaceViewChildPresenter;
import com.telrinex.gxt.admin.client.util.GenerateUniqueNumber;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.FormatExtractionReplaceValueValidator;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.shared.dto.FormatReplaceRulesDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * Handlers call presenter and its controller, so a presenter must be attached before the user can
 * interact with the row.
 */
public class FormatExtractionReplaceViewChildView extends BatchClassInlineView<FormatExtractionReplaceViewChildPresenter> {

	interface Binder extends UiBinder<Widget, FormatExtractionReplaceViewChildView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);
	/**
	 * Rule behind this row; null until setFormatReplaceRulesDTO is called or the first save
	 * creates one, and this same instance is what gets put into the controller's list.
	 */
	private FormatReplaceRulesDTO formatReplaceRulesDTO;

	/**
	 * Provided fields are read by createAndBindUi, so they must already be non-null when binding
	 * runs; initialize() builds them.
	 */
	@UiField(provided = true)
	protected RadioButton replaceAllRadioButton;

	@UiField(provided = true)
	protected RadioButton replaceOnceRadioButton;
	
	@UiField
	protected Button addMoreReplaceViewButton;
	
	@UiField
	protected Label replaceTextFieldLabel;
	
	@UiField
	protected Button removeReplaceRuleButton;
	
	@UiField
	protected TextField replaceTextField;
	
	@UiField
	protected Label replaceWithLabel;
	
	@UiField
	protected ComboBox replaceComboBox;
	
	@UiField
	protected TextField replaceWithTextField;
	
	@UiField
	protected ComboBox replaceWithComboBox;
	
	protected VerticalPanel radioButtonPanel;
	
	/**
	 * Sent in RemoveReplaceChildViewEvent to identify this row; it stays 0 unless setIndex is
	 * called.
	 */
	private long index;
	
	private static final String HEIGHT = "21";
	
	/**
	 * Side selector for the helper methods; setNewStoreForComboBox and getSpaceCount treat any
	 * value other than REPLACE_WITH as this side.
	 */
	private static final String REPLACE = "replace";
	
	private static final String REPLACE_WITH = "replaceWith";
	
	/**
	 * Separates the space label from the count in a combo's second entry, as in label + ": " + 3.
	 */
	private static final String COLON = ": ";
	
	private static final String SPACE = " ";

	private static final String WIDTH = "150";
	
	/**
	 * Each validator compares its own side with the other side's text, which the combo
	 * value-change handler refreshes before validating.
	 */
	private FormatExtractionReplaceValueValidator replaceWithTextFieldValidator;
	
	private FormatExtractionReplaceValueValidator replaceTextFieldValidator;

	/**
	 * 
	 * Instantiates a new format extraction replace view child view.
	 */
	public FormatExtractionReplaceViewChildView() {

		// Binding fills the @UiField members, so every call below depends on it running first.
		initWidget(BINDER.createAndBindUi(this));
		// Every replace rule row is a radio group of its own, so choosing the mode of one rule leaves the others as they are.
		final String radioGroupName = com.google.gwt.dom.client.Document.get().createUniqueId();
		replaceAllRadioButton.setName(radioGroupName);
		replaceOnceRadioButton.setName(radioGroupName);
		setStyleName();
		initialiseReplacePanelItems();
		addValidator();
		addHandlers();
		// Plain setValue fires no value-change event, so these resets neither save nor trigger the
		// regex marking in the handlers just registered.
		replaceTextField.setValue("");
		replaceWithTextField.setValue("");
		replaceComboBox.setValue("", false);
		replaceWithComboBox.setValue("", false);
		replaceTextField.setBorders(false);
		replaceWithTextField.setBorders(false);
		// Runs last, so the row starts in replace-once mode with editing turned off on both
		// combos.
		setDefaultValue();
	}
	
	/**
	 * Getter function
	 * @return - replaceTextField's Validators
	 */
	public FormatExtractionReplaceValueValidator getReplaceTextFieldValidator() {
		return replaceTextFieldValidator;
	}

	/**
	 * Getter function
	 * @return replaceWithTextField's validator
	 */
	public FormatExtractionReplaceValueValidator getReplaceWithTextFieldValidator() {
		return replaceWithTextFieldValidator;
	}
	
	/**
	 * 
	 * radioButtonChangeHandler, handles the value change of radio button
	 */
	private void radioButtonChangeHandler(RadioButton radioButton) {
		// Validates first, then saves, so the DTO's replaceAll flag follows replaceAllRadioButton
		// whenever either button changes.
		radioButton.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {

				validate();
				// Save the current rule values to the DTO.
				saveReplaceRulesToDTO();
			}

		});
	}

	/**
	 * 
	 * addHandlers, handles the updation in the replaceRelatedFields on value change
	 */
	private void addHandlers() {
		radioButtonChangeHandler(replaceAllRadioButton);
		radioButtonChangeHandler(replaceOnceRadioButton);
		// Shared by both combos; each validator gets the opposite side's current text before
		// validate() runs, so the comparison never uses a stale value.
		ValueChangeHandler<String> comboValueChangeHandler = new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				replaceTextFieldValidator.setValueToBeComparedWith(replaceWithTextField.getValue());
				replaceWithTextFieldValidator.setValueToBeComparedWith(replaceTextField.getValue());
				presenter.setBatchClassDirty(true);
				saveReplaceRulesToDTO();
				validate();
			}
		};
		replaceComboBox.addValueChangeHandler(comboValueChangeHandler);
		replaceWithComboBox.addValueChangeHandler(comboValueChangeHandler);
		// Copies the text into the combo with events on, which runs the combo handler above. A
		// non-null value also marks the replace validator invalid, fires a regex-dirty event on
		// the bus and shows the regex error on the combo.
		replaceTextField.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				String newValue = event.getValue();
				if(null == newValue) {
					replaceComboBox.setValue("", false);
				} else {
					replaceComboBox.setValue(newValue, true);
					replaceTextFieldValidator.setValid(false);
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(true));
					replaceComboBox.markInvalid(LocaleDictionary
							.getMessageValue("format_extraction_regex_error"));
				}
			}
		});
		// Unlike the replace side, this sets its validator valid before copying, so the validation
		// run by the combo handler sees it as valid.
		replaceWithTextField.addValueChangeHandler(new ValueChangeHandler<String>() {
			
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				String newValue = event.getValue();
				if(null == newValue) {
					replaceWithComboBox.setValue("", false);
				} else {
					replaceWithTextFieldValidator.setValid(true);
					replaceWithComboBox.setValue(newValue, true);
				}
			}
		});
		
		// 32 is the DOM key code for the space bar, and typing it is blocked, so spaces reach the
		// text only through the combo's space entry. Backspace rewrites the space count shown in
		// the combo.
		replaceTextField.addKeyDownHandler(new KeyDownHandler() {
			
			@Override
			public void onKeyDown(KeyDownEvent event) {
				int keyCode = event.getNativeKeyCode();
				switch (keyCode) {
				case 32:
					event.preventDefault();
					break;
				case KeyCodes.KEY_BACKSPACE:
					setNewStoreForComboBox(REPLACE);
					break;
				default:
					break;
				}
			}
		});
		
		replaceWithTextField.addKeyDownHandler(new KeyDownHandler() {
			
			@Override
			public void onKeyDown(KeyDownEvent event) {
				int keyCode = event.getNativeKeyCode();
				switch (keyCode) {
				case 32:
					event.preventDefault();
					break;
				case KeyCodes.KEY_BACKSPACE:
					setNewStoreForComboBox(REPLACE_WITH);
					break;
				default:
					break;
				}
			}
		});
		
		// Only fires CreateReplaceChildEvent; the handler of that event is responsible for
		// building the new row.
		addMoreReplaceViewButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				presenter.setBatchClassDirty(true);
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new CreateReplaceChildEvent());
				presenter.setBatchClassDirty(true);
			}
		});
		
		removeReplaceRuleButton.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// Carries this row's index so the receiver can tell which row to remove.
				RemoveReplaceChildViewEvent removeReplaceChildViewEvent = new RemoveReplaceChildViewEvent(index);
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(removeReplaceChildViewEvent);	
			}
		});
		
		// Entry 0 of the store is the empty label and entry 1 the space entry, in the order
		// initialiseReplacePanelItems adds them.
		final ListStore<String> replaceComboStore = replaceComboBox.getStore();
		replaceComboBox.addSelectionHandler(new SelectionHandler<String>() {
			
			@Override
			public void onSelection(SelectionEvent<String> event) {
				String selectedValue =replaceComboBox.getValue();
				if(!StringUtil.isNullOrEmpty(selectedValue,true) && null != replaceComboStore) {
					String emptyValue = replaceComboStore.get(0);
					String spaceValue = replaceComboStore.get(1);
					// Choosing the space entry inserts a space at the text field's cursor, which
					// through the value-change chain also sets the combo's value, and then
					// rewrites entry 1 with the new count.
					if(selectedValue.equals(spaceValue)) {
						setTextFieldValues(1, REPLACE);
						setNewStoreForComboBox(REPLACE);
					}
					if(selectedValue.equals(emptyValue)) {
						setTextFieldValues(0, REPLACE);
					}
					// Marks dirty and saves for any non-empty selection, including one that
					// matched neither entry.
					presenter.setBatchClassDirty(true);
					saveReplaceRulesToDTO();	
				}
			}
		});
		
		// Same flow as the replace side, applied to the replace-with text field and combo.
		final ListStore<String> replaceWithComboStore = replaceWithComboBox.getStore();
		replaceWithComboBox.addSelectionHandler(new SelectionHandler<String>() {
			
			@Override
			public void onSelection(SelectionEvent<String> event) {
				String selectedValue =replaceWithComboBox.getValue();
				if(!StringUtil.isNullOrEmpty(selectedValue,true) && null != replaceWithComboStore) {
					String emptyValue = replaceWithComboStore.get(0);
					String spaceValue = replaceWithComboStore.get(1);
					if(selectedValue.equals(spaceValue)) {
						setTextFieldValues(1, REPLACE_WITH);
						setNewStoreForComboBox(REPLACE_WITH);
					}
					if(selectedValue.equals(emptyValue)) {
						setTextFieldValues(0, REPLACE_WITH);
					}
					presenter.setBatchClassDirty(true);
					saveReplaceRulesToDTO();	
				}
			}
		});
	}
	
	/**
	 * Rewrites entry 1 of the chosen store as the space label, a colon and the number of spaces in
	 * the matching text field, so text "a b c" gives "<space label>: 2". The store must already
	 * hold at least two entries, and setStore hands the same store back to its combo.
	 */
	private void setNewStoreForComboBox(String field) {
		ListStore<String> store = null;
		if(REPLACE_WITH.equals(field)) {
			store = replaceWithComboBox.getStore();
		} else {
			store = replaceComboBox.getStore();
		}
		String spaceValue= LocaleDictionary.getConstantValue("space_label");
		store.remove(1);
		int spaceCount = getSpaceCount(field);
		store.add(1, spaceValue + COLON + spaceCount);
		if (field.equals(REPLACE_WITH)) {
			replaceWithComboBox.setStore(store);
		} else {
			replaceComboBox.setStore(store);
		}
	}
	
	/**
	 * Counts only the ' ' character and no other whitespace; when StringUtil reports the text null
	 * or empty, the count stays 0.
	 */
	private int getSpaceCount(String field) {
		String text = "";
		int count = 0;
		if (field.equals(REPLACE_WITH)) {
			text = replaceWithTextField.getValue();
		} else {
			text = replaceTextField.getValue();
		}
		if(!StringUtil.isNullOrEmpty(text, false)) {
			for (int index = 0; index < text.length(); index++) {
				if (text.charAt(index) == ' ') {
					count++;
				}
			}
		}
		return count;
	}
	
	/**
	 * Index 0 writes the empty label, and any other index inserts one space at the cursor. Both
	 * write with events on, so the combo and the DTO follow. A field of REPLACE targets the
	 * replace side, and anything else targets the replace-with side.
	 */
	private void setTextFieldValues(int index, String field) {
		if (!StringUtil.isNullOrEmpty(field, true)) {
			if (index == 0) {
				if (field.equals(REPLACE)) {
					replaceTextField.setValue(LocaleDictionary.getConstantValue("empty_label"), true);
				} else {
					replaceWithTextField.setValue(LocaleDictionary.getConstantValue("empty_label"), true);
				}
			} else {
				if (field.equals(REPLACE)) {
					int cursorPos = replaceTextField.getCursorPos();
					String value = replaceTextField.getValue();
					String newValue = getNewValueOfTextField(cursorPos, value);
					// The result is written only when it is non-empty.
					if (!StringUtil.isNullOrEmpty(newValue, false)) {
						replaceTextField.setValue(newValue, true);
					}
				} else {
					int cursorPos = replaceWithTextField.getCursorPos();
					String value = replaceWithTextField.getValue();
					String newValue = getNewValueOfTextField(cursorPos, value);
					if (!StringUtil.isNullOrEmpty(newValue, false)) {
						replaceWithTextField.setValue(newValue, true);
					}
				}
			}
		}
		
	}
	
	/**
	 * Inserts one space at cursorPos, so for "ab" cursor 0 gives " ab", 1 gives "a b" and 2 gives
	 * "ab ". cursorPos is expected to lie between 0 and the text's length.
	 */
	private String getNewValueOfTextField(int cursorPos, String textFieldValue) {
		String newValue = "";
		if(cursorPos == 0) {
			newValue = SPACE + textFieldValue;
		} else if(cursorPos == textFieldValue.length()) {
			newValue = textFieldValue + SPACE;
		} else {
			newValue = textFieldValue.substring(0, cursorPos) + SPACE +  textFieldValue.substring(cursorPos, textFieldValue.length());
		}
		return newValue;
	}

	private void saveReplaceRulesToDTO() {
		// A row built without setFormatReplaceRulesDTO gets its own rule, flagged new, on its
		// first change.
		if (null == formatReplaceRulesDTO) {
			formatReplaceRulesDTO = new FormatReplaceRulesDTO();
			formatReplaceRulesDTO.setNew(true);
		}
		String fromValue = null == replaceTextField.getValue() ? "" : replaceTextField.getValue();
		String toValue = null == replaceWithTextField.getValue() ? "" : replaceWithTextField.getValue();
		// The empty label, matched ignoring case, is stored as "", the reverse of the mapping in
		// setFieldValues.
		if (fromValue.equalsIgnoreCase(LocaleDictionary.getConstantValue("empty_label"))) {
			formatReplaceRulesDTO.setReplaceFrom("");
		} else {
			formatReplaceRulesDTO.setReplaceFrom(fromValue);
		}
		if (toValue.equalsIgnoreCase(LocaleDictionary.getConstantValue("empty_label"))) {
			formatReplaceRulesDTO.setReplaceTo("");
		} else {
			formatReplaceRulesDTO.setReplaceTo(toValue);
		}
		formatReplaceRulesDTO.setReplaceAll(replaceAllRadioButton.getValue());
		List<FormatReplaceRulesDTO> rulesList = presenter.getController()
				.getReplaceRulesList();
		// A null list is replaced by a new one, which is then stored back on the controller below.
		if (null == rulesList) {
			rulesList = new ArrayList<FormatReplaceRulesDTO>();
		}
		// Adds the DTO only when contains reports it missing, so repeated saves update the same
		// entry instead of appending copies.
		if (!rulesList.contains(formatReplaceRulesDTO)) {
			rulesList.add(formatReplaceRulesDTO);
		}
		presenter.getController().setReplaceRulesList(rulesList);
		presenter.saveValuesInIndexField();		
	}

	/**
	 * 
	 * addValidator, adds validators to the field.
	 */
	private void addValidator() {
		String replaceErrorMessage = LocaleDictionary.getMessageValue("format_extraction_replace_error_message");
		// The compared values are taken once here; from then on the combo value-change handler
		// keeps them current.
		replaceTextFieldValidator = new FormatExtractionReplaceValueValidator(replaceErrorMessage,
				replaceWithTextField.getValue());
		replaceWithTextFieldValidator = new FormatExtractionReplaceValueValidator(replaceErrorMessage,
				replaceTextField.getValue());
		// Each combo gets the empty-value check first and the comparison validator second.
		replaceComboBox.addValidator((Validator) 
				new EmptyValueValidator(LocaleDictionary.getConstantValue("format_extraction_empty_message"), true));
		replaceWithComboBox.addValidator((Validator) 
				new EmptyValueValidator(LocaleDictionary.getConstantValue("format_extraction_empty_message"), true));
		replaceComboBox.addValidator(replaceTextFieldValidator);
		replaceWithComboBox.addValidator(replaceWithTextFieldValidator);
	}

	private void setDefaultValue() {
		// Selecting replaceOnce also clears replaceAll, because both share one radio group.
		replaceOnceRadioButton.setValue(true);
		replaceComboBox.setEditable(false);
		replaceWithComboBox.setEditable(false);
	}

	/**
	 * 
	 * initialiseReplacePanelItems, used to initialize the UI Properties
	 */
	private void initialiseReplacePanelItems() {
		replaceOnceRadioButton.setText(LocaleDictionary.getConstantValue("once"));
		replaceAllRadioButton.setText(LocaleDictionary.getConstantValue("all"));
		addMoreReplaceViewButton.setTitle(LocaleDictionary.getConstantValue("add_more_replace_rules"));
		removeReplaceRuleButton.setTitle(LocaleDictionary.getConstantValue("remove_replace_rule"));
		replaceTextFieldLabel.setText(LocaleDictionary.getConstantValue("format_extraction_replace_label"));
		replaceWithLabel.setText(LocaleDictionary.getConstantValue("replace_with_label"));
		// Add order matters: the selection handlers and setNewStoreForComboBox read index 0 as the
		// empty entry and index 1 as the space entry.
		replaceComboBox.add(LocaleDictionary.getConstantValue("empty_label"));
		replaceComboBox.add(LocaleDictionary.getConstantValue("space_label"));
		replaceWithComboBox.add(LocaleDictionary.getConstantValue("empty_label"));
		replaceWithComboBox.add(LocaleDictionary.getConstantValue("space_label"));
		replaceComboBox.setExpanded(false);
	}
	
	@Override
	public void initialize() {
		// Both buttons are built here for the provided @UiFields; the constructor later gives both
		// a name from createUniqueId, which replaces this group name.
		super.initialize();
		Long uniqueId = GenerateUniqueNumber.getUniqueId();
		// Both radio buttons share one group name so that only one can be selected.
		replaceOnceRadioButton = new RadioButton(Long.toString(uniqueId));
		replaceAllRadioButton = new RadioButton(Long.toString(uniqueId));
	}

	/**
	 * Get whether the values entered in the fields of the replace rule are valid.
	 * 
	 * @return true, if valid.
	 */
	public boolean isValid() {
		// validate() marks both combos first, so each shows its state even when the && below stops
		// after replaceWithComboBox fails.
		validate();
		// Checks whether all the fields are valid.
		return replaceWithComboBox.validate() && replaceComboBox.validate();
	}

	private void setStyleName() {
		replaceTextField.addStyleName("replaceTextField");
		replaceWithTextField.addStyleName("replaceWithTextField");
		replaceComboBox.addStyleName("replaceComboBox");
		replaceWithComboBox.addStyleName("replaceWithComboBox");
		replaceWithLabel.addStyleName("replaceWithLabel");
		replaceAllRadioButton.addStyleName("boldCss");
		replaceOnceRadioButton.addStyleName("boldCss");
		replaceTextFieldLabel.addStyleName("boldCss");
		replaceWithLabel.addStyleName("boldCss");
		addMoreReplaceViewButton.addStyleName("addReplaceRules");
		removeReplaceRuleButton.addStyleName("removeReplaceRules");
		replaceComboBox.setWidth("175");
		replaceWithComboBox.setWidth("175");
		replaceTextField.setWidth(WIDTH);
		replaceTextField.setHeight(HEIGHT);
		replaceWithTextField.setWidth(WIDTH);
		replaceWithTextField.setHeight(HEIGHT);
	}
	
	/** Getter function
	 * @return - FormatReplaceRulesDTO
	 */
	public FormatReplaceRulesDTO getFormatReplaceRulesDTO() {
		return this.formatReplaceRulesDTO;
	}
	
	/** Setter function
	 * This method sets the value of FormatReplaceRulesDTO
	 * @param formatReplaceRulesDTO
	 */
	public void setFormatReplaceRulesDTO(FormatReplaceRulesDTO formatReplaceRulesDTO) {
		this.formatReplaceRulesDTO = formatReplaceRulesDTO;
	}
	
	/** 
	 * This method sets the fieldValues of the created Widget
	 */
	public void setFieldValues() {
		// Loads the rule without firing value-change events, so loading neither marks the batch
		// dirty nor saves. A "" is shown as the empty label, and both space entries are recomputed
		// from the loaded text. getReplaceFrom and getReplaceTo must be non-null.
		if(null!=formatReplaceRulesDTO) {
			if(formatReplaceRulesDTO.isReplaceAll()) {
				replaceAllRadioButton.setValue(true);
				replaceOnceRadioButton.setValue(false);
			} else {
				replaceAllRadioButton.setValue(false);
				replaceOnceRadioButton.setValue(true);
			}
			String fromValue = formatReplaceRulesDTO.getReplaceFrom();
			String toValue = formatReplaceRulesDTO.getReplaceTo();
			if (fromValue.equals("")) {
				fromValue = LocaleDictionary.getConstantValue("empty_label");
			}
			if (toValue.equals("")) {
				toValue = LocaleDictionary.getConstantValue("empty_label");
			}
			replaceTextField.setValue(fromValue);
			replaceWithTextField.setValue(toValue);
			replaceComboBox.setValue(fromValue, false);
			replaceWithComboBox.setValue(toValue, false);
			setNewStoreForComboBox(REPLACE);
			setNewStoreForComboBox(REPLACE_WITH);
		}
	}

	/** Getter function
	 * @return - long
	 */
	public long getIndex() {
		return index;
	}

	/** Setter Function
	 * This method sets the index value of the created View
	 * @param index
	 */
	public void setIndex(long index) {
		this.index = index;
	}
	
	/** 
	 * Clear values of the TextFields
	 */
	public void clearFields() {
		// Clears only the text fields; the combos, validators and DTO keep their values.
		replaceTextField.clear();
		replaceWithTextField.clear();
	}

	/** 
	 * Check validation of the ComboBoxFields 
	 */
	public void validate() {
		// Both combos are validated even if the first fails, so every error marker is refreshed.
		replaceComboBox.validate();
		replaceWithComboBox.validate();
	}


	/**
	 * Clears invalid values 
	 */
	public void clearInvalids() {
		// Removes error markers from all four fields without re-running any validator.
		replaceTextField.clearInvalid();
		replaceWithTextField.clearInvalid();
		replaceComboBox.clearInvalid();
		replaceWithComboBox.clearInvalid();
		
	}
	
	/** 
	 * Mark the replace combo box as invalid
	 * @param message - invalid message
	 */
	public void markInValid(String message) {
		// Marks only the replace combo and leaves the replace-with side as it is.
		replaceComboBox.markInvalid(message);
	}
	
	
}
