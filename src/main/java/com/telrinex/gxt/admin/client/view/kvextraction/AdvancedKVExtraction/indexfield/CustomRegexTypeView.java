package com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.indexfield;

import com.sencha.gxt.widget.core.client.form.PropertyEditor;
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
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;

import java.util.Collection;
import java.util.List;

/**
 * Implementation of the custom regex view.
 * 
 */
public class CustomRegexTypeView extends VerticalPanel {

	/**
	 * regexSuggestionBox RegexComboBox
	 */
	private RegexComboBox regexSuggestionBox;

	/**
	 * regexPoolGroupAddCheckBox CheckBox
	 */
	private CheckBox regexPoolGroupAddCheckBox;

	/**
	 * regexGroupBox ComboBox
	 */
	private ComboBox regexGroupBox;

	/**
	 * regexDescriptionField TextField
	 */
	private TextField regexDescriptionField;

	/**
	 * regexGroupDTOs List of RegexGroupDTO.
	 */
	private List<RegexGroupDTO> regexGroupDTOs;

	/**
	 * selectedRegexGroupDTO RegexGroupDTO.
	 */
	private RegexGroupDTO selectedRegexGroupDTO;
	
	private boolean isKey;
	
	private String textContent;
	

	/**
	 * Constructor of the CustomRegexTypeView to initialize the corresponding components.
	 * 
	 * @param suggestions List<String>
	 * @param regexGroups List<RegexGroupDTO>
	 * @param builderView RegexBuilderView
	 * @param gridView RegexGroupSelectionGridView
	 * @param isKey boolean
	 * @param textContent String
	 */
	public CustomRegexTypeView(final List<String> suggestions,
			List<RegexGroupDTO> regexGroups, RegexBuilderView builderView, RegexGroupSelectionGridView gridView, final boolean isKey, final String textContent) {
		super();
		this.isKey = isKey;
		// A null or empty text content leaves the field null. Otherwise the text is trimmed, so a
		// value of only spaces becomes "".
		if(!StringUtil.isNullOrEmpty(textContent)) {
			this.textContent = textContent.trim();
		}
		// The same list is used to fill the group combo box and to look up groups in
		// isCustomRegexFieldsValid, so both see the same groups.
		this.regexGroupDTOs = regexGroups;
		initView(suggestions, regexGroups, builderView, gridView);
		WidgetUtil.setID(this, "customRegexTypeView");
	}

	/**
	 * Helper method to set the components.
	 * 
	 * @param suggestions List<String>
	 * @param regexGroups List<RegexGroupDTO>
	 * @param builderView RegexBuilderView
	 * @param gridView RegexGroupSelectionGridView
	 */
	private void initView(List<String> suggestions, List<RegexGroupDTO> regexGroups, RegexBuilderView builderView,
			RegexGroupSelectionGridView gridView) {
		// Order matters here. setComponents and setStyles use regexSuggestionBox, which is only
		// created in addRegexSuggestionPanel. The suggestion row is also added to this panel
		// first, so it sits above the pool rows.
		addRegexSuggestionPanel(suggestions);
		addRegexPoolGroupPanel(regexGroups);
		setComponents(builderView, gridView);
		setStyles();
	}

	/**
	 * setComponents method to set the component of the UI of type CustomRegexTypeView.
	 * @param builderView RegexBuilderView
	 * @param gridView RegexGroupSelectionGridView
	 */
	private void setComponents(RegexBuilderView builderView, RegexGroupSelectionGridView gridView) {
		regexSuggestionBox.setComponents(builderView, gridView);
		regexSuggestionBox.addSelectionHandler(new SelectionHandler<String>() {

			@Override
			public void onSelection(SelectionEvent<String> event) {

				// Once a suggestion is picked, the combo box text holds the picked entry. The text
				// is put back to the previous pattern at once, so choosing the builder entry does
				// not leave its label in the field.
				String value = regexSuggestionBox.getText();
				if (null != value) {
					regexSuggestionBox.setText(regexSuggestionBox.getPreviousPattern());
					int index = regexSuggestionBox.getStore().indexOf(value);

					// The builder entry is only honoured at index 0. The store order set up in
					// addRegexSuggestionPanel must keep it first, or picking it is taken as an
					// ordinary pattern.
					if (index == 0 && regexSuggestionBox.getStore().get(0).equals(LocaleDictionary.getConstantValue("regex_builder"))) {
						regexSuggestionBox.getRegexBuilderView().setRegexComboBoxHandler(regexSuggestionBox.getRegexComboBoxHandler());
						// The builder dialog opens with the previous pattern. Its result comes
						// back through the handler set just above, which is the one registered
						// below with setRegexComboBoxHandler.
						regexSuggestionBox.getRegexBuilderView().showDialogWindow(regexSuggestionBox.getPreviousPattern());
					} else {
						// The value is set with events fired, so value change listeners see the
						// chosen pattern.
						regexSuggestionBox.setValue(event.getSelectedItem(), true);
					}
				}
			}

		});
		regexSuggestionBox.setRegexComboBoxHandler(new RegexComboBoxHandler() {

			@Override
			public void onRegexSelect(final String regexText, Object object, ValueProvider valueProvider) {

				// This is called when a regex is chosen in the builder or the pool grid.
				// finishEditing and validate make the new text count as the value and clear any
				// earlier error mark.
				regexSuggestionBox.setText(regexText);
				regexSuggestionBox.finishEditing();
				regexSuggestionBox.validate();
			}
		});
	}

	/**
	 * addRegexPoolGroupPanel to add the panel which is added to the custom type if the regex group is to be added to the regex
	 * pool group.
	 * 
	 * @param regexGroups List<RegexGroupDTO>
	 */
	private void addRegexPoolGroupPanel(List<RegexGroupDTO> regexGroups) {
		HorizontalPanel panel = getRegexGroupAddToRegexPoolPanel();
		add(panel);
		VerticalPanel panelNested = new VerticalPanel();
		panelNested.addStyleName("regexGroupAddVerticalPanel");
		HorizontalPanel panelGroup = getRegexGroupPanel(regexGroups);
		HorizontalPanel panelDescription = getRegexDescriptionPanel();
		panelNested.add(panelGroup);
		panelNested.add(panelDescription);
		// The group and description rows start hidden to match the unticked checkbox. The
		// checkbox's value change handler then shows or hides them.
		panelNested.setVisible(false);
		add(panelNested);
		addValueChangeHandler(panelNested);
	}

	/**
	 * getRegexDescriptionPanel methods adds the regex description field to the panel.
	 * 
	 * @return HorizontalPanel
	 */
	private HorizontalPanel getRegexDescriptionPanel() {
		HorizontalPanel regexDescriptionPanel = new HorizontalPanel();
		regexDescriptionPanel.setStyleName("regexDescHorizontalPanel");

		MandatoryLabel labelRegexDesc = new MandatoryLabel();
		labelRegexDesc.setLabelText(LocaleDictionary.getConstantValue("label_regex_description"));
		labelRegexDesc.addStyleName("regexDescriptionLabel");
		regexDescriptionField = new TextField();
		regexDescriptionField.setStyleName("regexDescriptionField");
		EmptyValueValidator regexDescriptionFieldValidator = new EmptyValueValidator(LocaleDictionary
				.getMessageValue("regex_description_can_not_be_empty"));
		regexDescriptionField.addValidator(regexDescriptionFieldValidator);
		regexDescriptionPanel.add(labelRegexDesc);
		regexDescriptionPanel.add(regexDescriptionField);
		return regexDescriptionPanel;
	}

	/**
	 * getRegexGroupPanel method adds the group combo box panel to the app.
	 * 
	 * @param regexGroups List<RegexGroupDTO>
	 * @return HorizontalPanel
	 */
	private HorizontalPanel getRegexGroupPanel(List<RegexGroupDTO> regexGroups) {

		HorizontalPanel regexGroupPanel = new HorizontalPanel();
		regexGroupPanel.setStyleName("regexGroupHorizontalPanel");
		MandatoryLabel labelRegexGroup = new MandatoryLabel();
		labelRegexGroup.setLabelText(LocaleDictionary.getConstantValue("label_regex_group"));
		labelRegexGroup.addStyleName("regexGroupLabel");
		regexGroupBox = new ComboBox();
		regexGroupBox.setStyleName("regexGroupBox");
		// The text typed is the value, so a group not in the pool yet can be named; it is made when the regex is added.
		regexGroupBox.setPropertyEditor(new PropertyEditor<String>() {

			@Override
			public String parse(final CharSequence text) {
				return null == text || text.length() == 0 ? null : text.toString();
			}

			@Override
			public String render(final String object) {
				return null == object ? "" : object;
			}
		});
		populateRegexGroupBox(regexGroups);
		// The first group is selected so the mandatory group field is not empty by default. If
		// there are no groups, the box stays empty and fails validation when the checkbox is
		// ticked.
		selectFirstRegexGroup();

		EmptyValueValidator regexGroupFieldValidator = new EmptyValueValidator(LocaleDictionary
				.getMessageValue("regex_group_can_not_be_empty"));
		regexGroupBox.addValidator(regexGroupFieldValidator);
		// TriggerAction ALL makes the drop-down list every entry, not only the ones matching the
		// text typed so far.
		regexGroupBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		regexGroupPanel.add(labelRegexGroup);
		regexGroupPanel.add(regexGroupBox);
		return regexGroupPanel;
	}

	/**
	 * getRegexGroupAddToRegexPoolPanel method to load the component to be added to the regex pool panel.
	 * 
	 * @return HorizontalPanel
	 */
	private HorizontalPanel getRegexGroupAddToRegexPoolPanel() {
		Label labelPoolGroupAdd = new Label(LocaleDictionary.getConstantValue("label_add_to_regex_pool"));
		labelPoolGroupAdd.setStyleName("regexPoolGroupAddLabel");
		HorizontalPanel regexPoolGroupAddPanel = new HorizontalPanel();
		regexPoolGroupAddPanel.addStyleName("regexGroupAddPanel");
		regexPoolGroupAddCheckBox = new CheckBox();
		regexPoolGroupAddCheckBox.setStyleName("regexPoolGroupAddCheckBox");
		// The checkbox starts unticked, and the hidden nested panel assumes this.
		regexPoolGroupAddCheckBox.setValue(false);
		regexPoolGroupAddPanel.add(regexPoolGroupAddCheckBox);
		regexPoolGroupAddPanel.add(labelPoolGroupAdd);
		return regexPoolGroupAddPanel;
	}

	/**
	 * addValueChangeHandler method add the value change handler to the panel which is added to the regex pool group panel.
	 * 
	 * @param panelNested VerticalPanel
	 */
	private void addValueChangeHandler(final VerticalPanel panelNested) {
		regexPoolGroupAddCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				Boolean isTrue = event.getValue();
				// The checkbox value is unboxed through equals. Any value other than TRUE hides
				// the nested panel.
				if (isTrue.equals(Boolean.TRUE)) {
					panelNested.setVisible(true);
				} else {
					panelNested.setVisible(false);
				}
			}
		});
	}

	/**
	 * selectFirstRegexGroup method to select first item in RegexGroup combo box.
	 */
	private void selectFirstRegexGroup() {
		ListStore<String> store = regexGroupBox.getStore();
		// Nothing is selected when the list is empty or null. populateRegexGroupBox adds nothing
		// in that case.
		if (null != store && store.size() > 0) {
			String firstItemValue = store.get(0);
			regexGroupBox.setValue(firstItemValue, true);
		}
	}

	/**
	 * populateRegexGroupBox method to load the RegexGroupBox combo box.
	 * 
	 * @param regexGroups List<RegexGroupDTO>
	 */
	private void populateRegexGroupBox(List<RegexGroupDTO> regexGroups) {
		if (!CollectionUtil.isEmpty(regexGroups)) {
			for (RegexGroupDTO regexGroupDTO : regexGroups) {
				regexGroupBox.add(regexGroupDTO.getName());
			}
		}
	}

	/**
	 * setStyles to set the styles of the components.
	 */
	private void setStyles() {
		regexSuggestionBox.addStyleName("regexSuggestionFieldStyle");
		regexPoolGroupAddCheckBox.addStyleName("regexTypeFieldStyle");
		addStyleName("customTypePanelStyle");
	}

	/**
	 * addRegexSuggestionPanel method to load the regex suggestion panel.
	 * 
	 * @param suggestions List<String>
	 */
	private void addRegexSuggestionPanel(List<String> suggestions) {
		MandatoryLabel label = new MandatoryLabel();
		label.setLabelText(LocaleDictionary.getConstantValue("label_regex"));
		label.addStyleName("regexLabelStyle");
		setRegexSuggestionBox(new RegexComboBox(false, true));
		getRegexSuggestionBox().setEditable(true);
		EmptyValueValidator regexTextFieldValidator = new EmptyValueValidator(LocaleDictionary
				.getMessageValue("regex_cannot_be_empty"));
		getRegexSuggestionBox().addValidator(regexTextFieldValidator);
		// For a key, the trimmed text content goes into the store and becomes the initial value
		// before the suggestions are added, so it is listed first. The constructor must set isKey
		// and textContent before initView runs, or this branch is skipped.
		if(isKey && !StringUtil.isNullOrEmpty(textContent)) {
			getRegexSuggestionBox().add(textContent);
			getRegexSuggestionBox().setValue(textContent);
		}
		populateRegexSuggestionBox(suggestions);
		getRegexSuggestionBox().setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		Panel panel = new HorizontalPanel();
		panel.add(label);
		// The box is created a few lines above, so this check always passes here.
		if (null != getRegexSuggestionBox()) {
			WidgetUtil.setID(getRegexSuggestionBox(), "regexSuggestionBox");
		}
		panel.add(getRegexSuggestionBox());
		panel.addStyleName("regexPanelStyle");
		add(panel);
	}

	/**
	 * populateRegexSuggestionBox method to populate the regex suggestion combo box.
	 * 
	 * @param suggestions Collection<String>
	 */
	private void populateRegexSuggestionBox(Collection<String> suggestions) {
		if (!CollectionUtil.isEmpty(suggestions)) {
			for (String suggestion : suggestions) {
				getRegexSuggestionBox().add(suggestion);
			}
		}
	}

	/**
	 * isCustomRegexFieldsValid method to check if all the fields provided are proper for a regex pattern to be saved.
	 * 
	 * @return boolean true if the fields are valid, false otherwise
	 */
	public boolean isCustomRegexFieldsValid() {
		boolean isValid = validateAllWidgets();
		// Resetting the group before validation means a failed or checkbox-off call leaves
		// getSelectedRegexGroupDTO() returning null, never a group from an earlier call.
		this.selectedRegexGroupDTO = null;
		if (isValid && regexPoolGroupAddCheckBox.getValue()) {
			String selectedRegexGroupName = regexGroupBox.getValue();
			String selectedRegexPatternName = regexSuggestionBox.getValue();
			// Group names and patterns are compared ignoring case, so "Dates" matches "dates" and
			// the pattern "\d+" would clash with a stored "\D+". Only the first group with a
			// matching name is checked for a duplicate pattern.
			regexGroupLoop: for (RegexGroupDTO group : regexGroupDTOs) {
				if (group.getName().equalsIgnoreCase(selectedRegexGroupName)) {
					this.selectedRegexGroupDTO = group;
					// The pattern list is read from the group already held here; patterns added
					// since the view was built are not seen.
					List<RegexPatternDTO> regexPatternDTOList = group.getRegexPatternDTOs(false); 
					for (RegexPatternDTO regexPatternDTO : regexPatternDTOList) {
						if (regexPatternDTO.getPattern().equalsIgnoreCase(selectedRegexPatternName)) {
							// A duplicate pattern makes validation fail but still leaves
							// selectedRegexGroupDTO pointing at the existing group.
							isValid = false;
							regexSuggestionBox.markInvalid(LocaleDictionary.getMessageValue("regex_pattern_duplicate_in_group"));
							break regexGroupLoop;
						}
					}
					// Only the first group with a matching name is considered.
					break regexGroupLoop;
				}
			}
			// No existing group has the chosen name, so a new group DTO is built and flagged new.
			// This is how a group name typed into the combo box becomes a new group.
			if (null == this.selectedRegexGroupDTO) {
				this.selectedRegexGroupDTO = new RegexGroupDTO();
				this.selectedRegexGroupDTO.setNew(true);
				this.selectedRegexGroupDTO.setName(selectedRegexGroupName);
			}
		}
		return isValid;
	}

	/**
	 * validateAllWidgets method to validate all the widgets.
	 * 
	 * @return boolean result
	 */
	private boolean validateAllWidgets() {
		boolean result = true;

		// Every widget is validated, not just up to the first failure, so all invalid fields get
		// marked at once.
		if (!regexSuggestionBox.validate()) {
			result = false;
		}
		// Group and description are only required when the pool checkbox is ticked. While it is
		// unticked, their panel is hidden and their contents are ignored.
		if (regexPoolGroupAddCheckBox.getValue()) {
			if (!regexDescriptionField.validate()) {
				result = false;
			}
			if (!regexGroupBox.validate()) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * getRegexSuggestionBox method to get regex suggestion combo box.
	 * 
	 * @return the regexSuggestionBox RegexComboBox
	 */
	public RegexComboBox getRegexSuggestionBox() {
		return regexSuggestionBox;
	}

	/**
	 * setRegexSuggestionBox method to set the regex suggestion combo box.
	 * 
	 * @param regexSuggestionBox the regexSuggestionBox to set RegexComboBox
	 */
	public void setRegexSuggestionBox(RegexComboBox regexSuggestionBox) {
		this.regexSuggestionBox = regexSuggestionBox;
	}

	/**
	 * getRegexPoolGroupAddCheckBox get regex pool group check box.
	 * 
	 * @return regexPoolGroupAddCheckBox CheckBox
	 */
	public CheckBox getRegexPoolGroupAddCheckBox() {
		return regexPoolGroupAddCheckBox;
	}

	/**
	 * setRegexPoolGroupAddCheckBox method to set the regex pool group check box.
	 * 
	 * @param regexPoolGroupAddCheckBox the regexPoolGroupAddCheckBox to set CheckBox
	 */
	public void setRegexPoolGroupAddCheckBox(CheckBox regexPoolGroupAddCheckBox) {
		this.regexPoolGroupAddCheckBox = regexPoolGroupAddCheckBox;
	}

	/**
	 * getSelectedRegexGroupDTO method to get the selected regex group.
	 * 
	 * @return the selectedRegexGroupDTO RegexGroupDTO
	 */
	public RegexGroupDTO getSelectedRegexGroupDTO() {
		return selectedRegexGroupDTO;
	}

	/**
	 * setSelectedRegexGroupDTO method to set the selected regex group.
	 * 
	 * @param selectedRegexGroupDTO the selectedRegexGroupDTO to set RegexGroupDTO
	 */
	public void setSelectedRegexGroupDTO(RegexGroupDTO selectedRegexGroupDTO) {
		this.selectedRegexGroupDTO = selectedRegexGroupDTO;
	}

	/**
	 * getRegexDescription method to get the regex description.
	 * 
	 * @return String
	 */
	public String getRegexDescription() {
		// This returns whatever text was typed, even when the checkbox is unticked and the field
		// was never validated.
		return regexDescriptionField.getValue();
	}

}
