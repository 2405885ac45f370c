/*
 * Builds a vertical form for entering a custom regex: an editable suggestion combo box on top,
 * then an "add to regex pool" check box, then a hidden sub-panel with a group combo box and a
 * description field that shows only while the check box is checked. The constructor stores the key
 * flag and trimmed text before building the widgets, because the suggestion row reads both.
 * Callers run isCustomRegexFieldsValid before getSelectedRegexGroupDTO, since that call resets the
 * selected group and then resolves it from the group list kept at construction.
 */
package com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.indexfield;

import com.telrinex.gxt.admin.client.view.regexPool.RegexGroupSelectionGridView;
import com.telrinex.gxt.admin.client.view.regexbuilder.RegexBuilderView;
import com.telrinex.gxt.admin.client.widget.RegexComboBox;
import com.telrinex.gxt.admin.client.widget.RegexComboBoxHandler;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.TextField;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.shared.dto.RegexGroupDTO;
import com.telrinex.gxt.core.shared.dto.RegexPatternDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;

import java.util.Collection;
import java.util.List;

/**
 * This class defines the regex type custom panel.
 * 
 */
public class CustomRegexTypeView extends VerticalPanel {

	/**
	 * regexSuggestionBox defines combobox
	 */
	private RegexComboBox regexSuggestionBox;

	/**
	 * Check box to choose whether the regex is added to the regex pool.
	 */
	private CheckBox regexPoolGroupAddCheckBox;

	/**
	 * Regex group combo box for groups.
	 */
	private ComboBox regexGroupBox;

	/**
	 * Text box for the regex description.
	 */
	private TextField regexDescriptionField;
	
	/**
	 * List of all regex groups available 
	 */
	private List<RegexGroupDTO> regexGroupDTOs;
	/**
	 * Regex group the regex is added to when adding to the regex pool.
	 */
	private RegexGroupDTO selectedRegexGroupDTO;
	
	/**
	 * When true and the constructor text is non-empty, that trimmed text is seeded into the regex
	 * box as its first entry and current value.
	 */
	private boolean isKey;
	/**
	 * Stays null when the constructor text is null or empty, which skips the seeding in
	 * addRegexSuggestionPanel.
	 */
	private String textContent;
	/**
	 * @param regexSuggestions
	 * @param regexGroups
	 * @param regexBuilderDialogBox
	 * @param regexSelectionGridView
	 * @param isKey
	 * @param text
	 */
	public CustomRegexTypeView(List<String> regexSuggestions, List<RegexGroupDTO> regexGroups, RegexBuilderView regexBuilderDialogBox,
			RegexGroupSelectionGridView regexSelectionGridView, boolean isKey, String text) {
		super();
		// Both isKey and textContent must be set before initView, because addRegexSuggestionPanel
		// reads them.
		this.isKey = isKey;
		if(!StringUtil.isNullOrEmpty(text)){
			textContent=text.trim();
		}
		this.regexGroupDTOs = regexGroups;
		initView(regexSuggestions, regexGroups, regexBuilderDialogBox, regexSelectionGridView);
		WidgetUtil.setID(this, "customRegexTypeView");
	
	}

	/**
	 * @param regexSuggestions
	 * @param regexGroups
	 * @param regexBuilderDialogBox
	 * @param regexSelectionGridView
	 */
	private void initView(List<String> regexSuggestions, List<RegexGroupDTO> regexGroups, RegexBuilderView regexBuilderDialogBox,
			RegexGroupSelectionGridView regexSelectionGridView) {
		// Rows are added in this order, so the regex row sits above the pool check box and the
		// hidden group panel.
		addRegexSuggestionPanel(regexSuggestions);
		addRegexPoolGroupPanel(regexGroups);
		// Handler wiring and styling come last because both dereference widgets the two builder
		// calls above create.
		setComponents(regexBuilderDialogBox, regexSelectionGridView);
		setStyles();
	}

	/**
	 * Function to set component handler refrences.
	 * 
	 * @param regexBuilderDialogBox
	 * @param regexSelectionGridView
	 */
	private void setComponents(final RegexBuilderView regexBuilderDialogBox, RegexGroupSelectionGridView regexSelectionGridView) {

		// The builder dialog and group grid handed over here are what getRegexBuilderView returns
		// in the selection handler below.
		regexSuggestionBox.setComponents(regexBuilderDialogBox, regexSelectionGridView);

		regexSuggestionBox.addSelectionHandler(new SelectionHandler<String>() {

			@Override
			public void onSelection(SelectionEvent<String> event) {
				// The chosen text is captured first because the next line overwrites the field
				// with the previously entered pattern.
				String selectedText = regexSuggestionBox.getText();
				if (null != selectedText) {

					// Restoring the previous pattern keeps the user's regex in place when the
					// builder entry is picked, instead of showing that entry's label.
					regexSuggestionBox.setText(regexSuggestionBox.getPreviousPattern());

					int index = regexSuggestionBox.getStore().indexOf(selectedText);

					// Only a pick at index 0 whose store entry equals the localized
					// "regex_builder" label opens the builder; e.g. with store [builder label,
					// "\d+"], picking the label gives index 0 and opens the dialog, while picking
					// "\d+" gives index 1 and takes the else branch.
					if (index == 0 && regexSuggestionBox.getStore().get(0).equals(LocaleDictionary.getConstantValue("regex_builder"))) {
						// The box's own handler, set just below, is passed on so a pattern
						// finished in the builder returns through onRegexSelect.
						regexSuggestionBox.getRegexBuilderView().setRegexComboBoxHandler(regexSuggestionBox.getRegexComboBoxHandler());
						regexSuggestionBox.getRegexBuilderView().showDialogWindow(regexSuggestionBox.getPreviousPattern());
					}

					else {
						// Passing true fires value change events for the chosen suggestion.
						regexSuggestionBox.setValue(event.getSelectedItem(), true);
					}
				}
			}
		});

		regexSuggestionBox.setRegexComboBoxHandler(new RegexComboBoxHandler() {
			@Override
			public void onRegexSelect(String selectedItem, Object key, ValueProvider item) {
				// The returned pattern is written as text, editing is committed so it becomes the
				// value, and validate then clears or shows the empty-regex error.
				regexSuggestionBox.setText(selectedItem);
				regexSuggestionBox.finishEditing();
				regexSuggestionBox.validate();
			}
		});

	}

	/**
	 * Function to add the regex pool group UI elements.
	 * 
	 * @param regexGroups
	 */
	private void addRegexPoolGroupPanel(List<RegexGroupDTO> regexGroups) {
		HorizontalPanel addToRegexPoolPanel = getRegexGroupAddToRegexPoolPanel();
		add(addToRegexPoolPanel);
		VerticalPanel groupAddPanel = new VerticalPanel();
		groupAddPanel.addStyleName("regexGroupAddVerticalPanel");
		HorizontalPanel regexGroupPanel = getRegexGroupPanel(regexGroups);
		HorizontalPanel regexDescPanel = getRegexDescriptionPanel();
		groupAddPanel.add(regexGroupPanel);
		groupAddPanel.add(regexDescPanel);
		// Starts hidden to match the check box, which is created unchecked.
		groupAddPanel.setVisible(false);
		add(groupAddPanel);
		// Wired only after both the check box and the group panel exist, since the handler toggles
		// this panel.
		addValueChangeHandler(groupAddPanel);
	}

	/**
	 * Function defines the description panel for regex text.
	 * 
	 * @return HorizontalPanel
	 */
	private HorizontalPanel getRegexDescriptionPanel() {
		HorizontalPanel descriptionPanel = new HorizontalPanel();
		descriptionPanel.setStyleName("regexDescHorizontalPanel");
		MandatoryLabel mandatoryReasonLabel = new MandatoryLabel();
		mandatoryReasonLabel.setLabelText(LocaleDictionary.getConstantValue("label_regex_description"));
		mandatoryReasonLabel.addStyleName("regexDescriptionLabel");
		regexDescriptionField = new TextField();
		regexDescriptionField.setStyleName("regexDescriptionField");
		// Rejects an empty description, but validateAllWidgets checks this field only while the
		// pool check box is checked.
		regexDescriptionField.addValidator(new EmptyValueValidator(LocaleDictionary.getMessageValue("regex_description_can_not_be_empty")));
		descriptionPanel.add(mandatoryReasonLabel);
		descriptionPanel.add(regexDescriptionField);
		return descriptionPanel;
	}
	
	/**
	 * Function to add the regex group panel.
	 * 
	 * @param regexGroups
	 * @return HorizontalPanel
	 */
	private HorizontalPanel getRegexGroupPanel(List<RegexGroupDTO> regexGroups) {
		HorizontalPanel regexGroupPanel = new HorizontalPanel();
		regexGroupPanel.setStyleName("regexGroupHorizontalPanel");
		MandatoryLabel mandaroryLabel = new MandatoryLabel();
		mandaroryLabel.setLabelText(LocaleDictionary.getConstantValue("label_regex_group"));
		mandaroryLabel.addStyleName("regexGroupLabel");
		regexGroupBox = new ComboBox();
		regexGroupBox.setStyleName("regexGroupBox");
		// Groups are added by name in list order, so the selection on the next line defaults to
		// the first group's name.
		populateRegexGroupBox(regexGroups);
		// With no groups the store is empty, nothing is selected, and the empty-value validator
		// flags the box once the pool check box is checked.
		selectFirstRegexGroup();
		regexGroupBox.addValidator(new EmptyValueValidator(LocaleDictionary.getMessageValue("regex_group_can_not_be_empty")));
		// ALL makes the trigger list every entry rather than only those matching the typed text.
		regexGroupBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		regexGroupPanel.add(mandaroryLabel);
		regexGroupPanel.add(regexGroupBox);
		return regexGroupPanel;
	}
	
	/**
	 * Function to create the check box for adding regex to pool.
	 * 
	 * @return HorizontalPanel - object of horizontal panel
	 */
	private HorizontalPanel getRegexGroupAddToRegexPoolPanel() {
		Label labelRegexPoolAdd = new Label(LocaleDictionary.getConstantValue("label_add_to_regex_pool"));
		labelRegexPoolAdd.setStyleName("regexPoolGroupAddLabel");
		HorizontalPanel regexGroupAddToRegexPoolPanel = new HorizontalPanel();
		regexGroupAddToRegexPoolPanel.addStyleName("regexGroupAddPanel");
		regexPoolGroupAddCheckBox = new CheckBox();
		regexPoolGroupAddCheckBox.setStyleName("regexPoolGroupAddCheckBox");
		// Unchecked by default, matching the hidden state of the group panel.
		regexPoolGroupAddCheckBox.setValue(false);
		regexGroupAddToRegexPoolPanel.add(regexPoolGroupAddCheckBox);
		regexGroupAddToRegexPoolPanel.add(labelRegexPoolAdd);
		return regexGroupAddToRegexPoolPanel;
	}

	/**
	 * Shows the group panel only while the add-to-pool check box is checked.
	 * 
	 * @param groupAddPanel
	 */
	private void addValueChangeHandler(final VerticalPanel groupAddPanel) {
		regexPoolGroupAddCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				Boolean value = event.getValue();
				if (value.equals(true)) {
					groupAddPanel.setVisible(true);
				} else {
					groupAddPanel.setVisible(false);
				}

			}

		});
	}

	/**
	 * Function to select the default group.
	 * 
	 */
	private void selectFirstRegexGroup() {
		ListStore<String> store = regexGroupBox.getStore();
		if (null != store && store.size() > 0) {
			// Passing true fires value change events for the default group.
			regexGroupBox.setValue(store.get(0), true);
		}
	}

	/**
	 * Function to populate the regex group combo box.
	 * 
	 * @param regexPatternGroups
	 */
	private void populateRegexGroupBox(List<RegexGroupDTO> regexPatternGroups) {
		if (!CollectionUtil.isEmpty(regexPatternGroups)) {
			for (RegexGroupDTO regexPatternGroup : regexPatternGroups) {
				// Only names go into the box; validation maps the chosen name back to its DTO by
				// case-insensitive comparison.
				regexGroupBox.add(regexPatternGroup.getName());
			}
		}
	}

	/**
	 * Function to set styles for the UI elements
	 */
	private void setStyles() {
		regexSuggestionBox.addStyleName("regexSuggestionFieldStyle");
		regexPoolGroupAddCheckBox.addStyleName("regexTypeFieldStyle");
		addStyleName("customTypePanelStyle");
	}

	/**
	 * @param regexSuggestions
	 */
	private void addRegexSuggestionPanel(List<String> regexSuggestions) {
		MandatoryLabel mandaroryLabel = new MandatoryLabel();
		mandaroryLabel.setLabelText(LocaleDictionary.getConstantValue("label_regex"));
		mandaroryLabel.addStyleName("regexLabelStyle");
		regexSuggestionBox = new RegexComboBox(false, true);
		regexSuggestionBox.setEditable(true);
		regexSuggestionBox.addValidator(new EmptyValueValidator(LocaleDictionary.getMessageValue("regex_cannot_be_empty")));
		
		// The seeded text is added before the suggestions, so it takes index 0 of the store.
		if(isKey&&!StringUtil.isNullOrEmpty(textContent)
				){
			regexSuggestionBox.add(textContent);
			regexSuggestionBox.setValue(textContent);
		}
		populateRegexSuggestionBox(regexSuggestions);
		regexSuggestionBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		HorizontalPanel regexPanel = new HorizontalPanel();
		regexPanel.add(mandaroryLabel);
		if(null != regexSuggestionBox) {
			WidgetUtil.setID(regexSuggestionBox, "regexSuggestionBox");
		}
		regexPanel.add(regexSuggestionBox);
		regexPanel.addStyleName("regexPanelStyle");
		add(regexPanel);
	}

	/**
	 * @param regexSuggestions
	 */
	private void populateRegexSuggestionBox(Collection<String> regexSuggestions) {
		// A null or empty suggestion list leaves the box holding only the seeded entry, if any.
		if (!CollectionUtil.isEmpty(regexSuggestions)) {
			for (String str : regexSuggestions) {
				regexSuggestionBox.add(str);
			}
		}
	}

	/**
	 * Validates the fields and, when adding to the pool, resolves the target group and rejects a pattern already in it.
	 * 
	 * @return true if the fields are valid
	 */
	public boolean isCustomRegexFieldsValid() {
		// Widgets are validated first; the group lookup below runs only when they pass and the
		// pool check box is checked.
		boolean isValid = validateAllWidgets();
		// Cleared on every call, so the getter returns null after a failed validation or with the
		// check box unchecked.
		selectedRegexGroupDTO = null;
		if (isValid && regexPoolGroupAddCheckBox.getValue()) {
			String name = (String) regexGroupBox.getValue();
			String pattern = (String) regexSuggestionBox.getValue();

			for (RegexGroupDTO regexGroupDTO : regexGroupDTOs) {
				// Group names match case-insensitively, and the break below stops at the first
				// match.
				if (regexGroupDTO.getName().equalsIgnoreCase(name)) {
					selectedRegexGroupDTO = regexGroupDTO;
					List<RegexPatternDTO> regexPatternList = regexGroupDTO.getRegexPatternDTOs(false);
					for (RegexPatternDTO regexPatternDTO : regexPatternList) {
						// Patterns also match case-insensitively, e.g. "ABC" counts as a duplicate
						// of "abc"; the matched group stays selected even though the result is
						// false.
						if (regexPatternDTO.getPattern().equalsIgnoreCase(pattern)) {
							isValid = false;
							regexSuggestionBox.markInvalid(LocaleDictionary.getMessageValue("regex_pattern_duplicate_in_group"));
							break;
						}
					}
					break;
				}
			}

			// When the chosen name matches no existing group, a new DTO flagged as new is built
			// with that name, and no duplicate check applies to it.
			if (selectedRegexGroupDTO == null) {
				selectedRegexGroupDTO = new RegexGroupDTO();
				selectedRegexGroupDTO.setNew(true);
				selectedRegexGroupDTO.setName(name);
			}
		}
		return isValid;
	}

	/**
	 * @return true if all visible widgets are valid
	 */
	private boolean validateAllWidgets() {
		// Every validate call runs without short-circuiting, so each invalid field shows its error
		// at the same time.
		boolean isValid = true;
		if (!regexSuggestionBox.validate()) {
			isValid = false;
		}
		// Description and group are checked only while the pool check box is checked.
		if (regexPoolGroupAddCheckBox.getValue()) {
			if (!regexDescriptionField.validate()) {
				isValid = false;
			}
			if (!regexGroupBox.validate()) {
				isValid = false;
			}
		}
		return isValid;
	}

	/**
	 * @return the regexSuggestionBox
	 */
	public RegexComboBox getRegexSuggestionBox() {
		return regexSuggestionBox;
	}

	/**
	 * @param regexSuggestionBox the regexSuggestionBox to set
	 */
	public void setRegexSuggestionBox(RegexComboBox regexSuggestionBox) {
		// Only the field is replaced; the instance already placed in the panel keeps its handlers,
		// while validation and the getters read the new one.
		this.regexSuggestionBox = regexSuggestionBox;
	}

	/**
	 * @return the regexPoolGroupAddCheckBox
	 */
	public CheckBox getRegexPoolGroupAddCheckBox() {
		return regexPoolGroupAddCheckBox;
	}

	/**
	 * @param regexGroupAddCheckBox the regexPoolGroupAddCheckBox to set
	 */
	public void setRegexPoolGroupAddCheckBox(CheckBox regexGroupAddCheckBox) {
		// Only the field is replaced; the visibility handler stays on the check box that was
		// created and placed in the panel.
		this.regexPoolGroupAddCheckBox = regexGroupAddCheckBox;
	}

	/**
	 * @return the selectedRegexGroupDTO
	 */
	public RegexGroupDTO getSelectedRegexGroupDTO() {
		// Null unless the last isCustomRegexFieldsValid call found valid fields with the pool
		// check box checked; it can then be an existing group or a new one.
		return selectedRegexGroupDTO;
	}

	/**
	 * @param selectedRegexGroupDTO the selectedRegexGroupDTO to set
	 */
	public void setSelectedRegexGroupDTO(RegexGroupDTO selectedRegexGroupDTO) {
		this.selectedRegexGroupDTO = selectedRegexGroupDTO;
	}

	/**
	 * @return the value of the regex description field
	 */
	public String getRegexDescription() {
		// Returns the field's value whether or not the pool check box is checked.
		return (String) regexDescriptionField.getValue();
	}

}
