/*
 * Builds the panel for defining a new custom type from a piece of text, where the user picks a
 * regex, a composite or a dictionary definition. A type chooser is built only when the trimmed
 * content is non-empty. Its change handler swaps the matching sub-view into the shared inner panel
 * and records the choice in viewType; for regex and composite it also appends a fresh type-name
 * row. Callers read getViewType and call the matching is*Valid method before reading the regex,
 * composite or dictionary results. Name checks compare against the predefined type names gathered
 * in the constructor, and against a separate cached list that raises only a warning.
 */
package com.telrinex.gxt.rv.client.view.suggestRegex;

import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.TextField;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.client.validator.form.RegexMatcherValidator;
import com.telrinex.gxt.core.shared.dto.RegexGroupDTO;
import com.telrinex.gxt.core.shared.dto.RegexSuggestDTO;
import com.telrinex.gxt.core.shared.dto.TypeDef;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.rv.client.constant.locale.LocaleConstant;
import com.telrinex.gxt.rv.client.constant.locale.LocaleMessage;
import com.telrinex.gxt.rv.client.view.regexPool.RegexGroupSelectionGridView;
import com.telrinex.gxt.rv.client.view.regexbuilder.RegexBuilderView;
import com.telrinex.gxt.rv.client.widget.RegexComboBox;
import com.telrinex.gxt.rv.client.widget.RegexComboBoxHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomRegexTypeView extends VerticalPanel {

	private RegexComboBox regexSuggestionBox;
	private TextField regexDescriptionField;
	private RegexGroupDTO selectedRegexGroupDTO;
	/**
	 * Created on first use and reused on later switches, so entries made in the composite view
	 * survive a round trip through another type.
	 */
	CustomBlockTypeView customBlockTypeView;
	CustomDictionaryTypeView customDictionaryTypeView;
	/**
	 * Inner container for whichever sub-view is active, plus the type-name row for regex and
	 * composite; it is cleared on each switch.
	 */
	private Panel panel = new VerticalPanel();
	/**
	 * Last view put into panel; null until the first switch, which tells addPanel whether there is
	 * anything to clear.
	 */
	private Panel attachedPanel;
	/**
	 * Trimmed input text; stays null when the content was null or empty, and then no type chooser
	 * is built.
	 */
	private String textContent;
	/**
	 * Set only by addRegexView, addCompositeView and addCustomDictionaryView; null means no
	 * definition sub-view has been chosen.
	 */
	private SuggestRegexViewType viewType;
	private RegexBuilderView regexBuilderView;
	private RegexGroupSelectionGridView regexGroupSelectionGridView;
	/**
	 * Names of all predefined types except composites, offered as building blocks to the composite
	 * view; allTypes holds every name and drives the hard duplicate-name check.
	 */
	private List<String> nonCompositeTypes = new ArrayList<String>();
	private List<String> allTypes = new ArrayList<String>();
	private List<String> suggestedTypesForComposite;
	/**
	 * Names that trigger only a warning, not a hard failure, in validateCachedTypes.
	 */
	private final List<String> cachedTypesOfBC;
	private final Map<String, Set<String>> dictionaryTokens;

	public CustomRegexTypeView(final List<String> regexSuggestions, RegexBuilderView regexBuilder,
			RegexGroupSelectionGridView regexGroupGrid, final String content, RegexSuggestDTO suggestDTO) {
		if (!StringUtil.isNullOrEmpty(content)) {
			this.textContent = content.trim();
		}
		// setSpecificTypes must run before initView, because the default selection made there may
		// build the composite view, which reads suggestedTypesForComposite and nonCompositeTypes.
		suggestedTypesForComposite = suggestDTO.getSuggestedTypesForComposite();
		setSpecificTypes(suggestDTO.getMatchedPrefinedTypes(), suggestDTO.getUnmatchedPrefinedTypes());
		initView(regexSuggestions, regexBuilder, regexGroupGrid);
		WidgetUtil.setID(this, "customRegexTypeView");
		panel.addStyleName("customCompositeDictionaryPanel");
		// Assigned after initView; the default selection made there is always regex or composite,
		// and neither path reads these two fields.
		cachedTypesOfBC = suggestDTO.getCachedTypesForBC();
		dictionaryTokens = suggestDTO.getDictionaries();
	}

	/**
	 * Copies names from both lists, matched first, into allTypes, and also into nonCompositeTypes
	 * unless the type is COMPOSITE; null or empty lists are skipped and duplicate names are kept.
	 */
	private void setSpecificTypes(final List<TypeDef> matched, final List<TypeDef> unmatched) {
		if (!CollectionUtil.isEmpty(matched)) {
			for (TypeDef typeDef : matched) {
				allTypes.add(typeDef.getName());
				if (Type.COMPOSITE != typeDef.getType()) {
					nonCompositeTypes.add(typeDef.getName());
				}
			}
		}
		if (!CollectionUtil.isEmpty(unmatched)) {
			for (TypeDef typeDef : unmatched) {
				allTypes.add(typeDef.getName());
				if (Type.COMPOSITE != typeDef.getType()) {
					nonCompositeTypes.add(typeDef.getName());
				}
			}
		}
	}

	private void initView(final List<String> regexSuggestions, RegexBuilderView regexBuilder, RegexGroupSelectionGridView regexGroupGrid) {
		regexBuilderView = regexBuilder;
		regexGroupSelectionGridView = regexGroupGrid;
		addRegexSuggestionPanel(regexSuggestions);
		// viewType is still null here when no type chooser was built, as for empty content, so the
		// simple layout with the pool row is used; otherwise the default selection fired in
		// addRegexSuggestionPanel has set it.
		if (null == viewType) {
			addRegexPoolGroupPanel();
			setStyles();
			addStyleName("customSimpleTypePanelStyle");
		} else {
			addStyleName("customCompositeTypePanelStyle");
		}
		addStyleName("customTypePanelStyle");
	}

	/**
	 * Called from setRegexSuggestionBox for each new combo box; wires it to the regex builder and
	 * group grid and installs the handlers below, and does nothing while the box is null.
	 */
	private void setComponents(final RegexBuilderView regexBuilder, final RegexGroupSelectionGridView regexGroupGrid) {
		if (null != regexSuggestionBox) {
			regexSuggestionBox.setComponents(regexBuilder, regexGroupGrid);
			regexSuggestionBox.setRegexComboBoxHandler(new RegexComboBoxHandler() {

				@Override
				public void onRegexSelect(final String text, final Object value, final ValueProvider valueProvider) {
					// Applies a pattern returned by the builder: the text is set, editing is
					// closed and the field is re-validated so its error state matches the new
					// text.
					regexSuggestionBox.setText(text);
					regexSuggestionBox.finishEditing();
					regexSuggestionBox.validate();
				}
			});
			regexSuggestionBox.addSelectionHandler(new SelectionHandler<String>() {

				@Override
				public void onSelection(final SelectionEvent<String> event) {
					// Read before the text is reset below, because at this point the field holds
					// the chosen item's text.
					final String selected = regexSuggestionBox.getText();
					if (null != selected) {
						// Restores the pattern that was in the field before the selection, so
						// picking the builder entry does not leave its label as the regex text.
						regexSuggestionBox.setText(regexSuggestionBox.getPreviousPattern());
						int index = regexSuggestionBox.getStore().indexOf(selected);
						// The builder entry counts only when it is the first store item and equals
						// the localized regex_builder constant. Picking a suggestion at index 2
						// takes the else branch, and so does a text not in the store, which gives
						// index -1.
						if (index == 0 && regexSuggestionBox.getStore().get(0).equals(LocaleDictionary.getConstantValue("regex_builder"))) {
							regexSuggestionBox.getRegexBuilderView().setRegexComboBoxHandler(regexSuggestionBox.getRegexComboBoxHandler());
							// Opens the builder seeded with the restored pattern; its result comes
							// back through onRegexSelect above.
							regexSuggestionBox.getRegexBuilderView().showDialogWindow(regexSuggestionBox.getPreviousPattern());
						} else {
							regexSuggestionBox.setValue(event.getSelectedItem(), true);
						}
					}
				}
			});
		}
	}

	private void addRegexPoolGroupPanel() {
		HorizontalPanel regexPoolPanel = getRegexGroupAddToRegexPoolPanel();
		add(regexPoolPanel);
	}

	private HorizontalPanel getRegexGroupAddToRegexPoolPanel() {
		HorizontalPanel regexPoolPanel = new HorizontalPanel();
		regexPoolPanel.addStyleName("SuggestCreateTypePanel");
		return regexPoolPanel;
	}

	private void setStyles() {
		if (null != regexSuggestionBox) {
			regexSuggestionBox.addStyleName("regexSuggestionFieldStyle");
		}
	}

	private void addRegexSuggestionPanel(final List<String> regexSuggestions) {
		Panel typePanel = new HorizontalPanel();
		typePanel.addStyleName("SuggestCreateTypePanel");
		Label typeLabel = new Label(LocaleConstant.TYPE_LABEL);
		typeLabel.addStyleName("SuggestCreateTypeLabel");
		typePanel.add(typeLabel);
		// The whole type row, including the inner panel, is added only for non-empty content.
		if (!StringUtil.isNullOrEmpty(textContent)) {
			final ComboBox typeValueBox = new ComboBox();
			typeValueBox.addStyleName("SuggestCreateTypeValue");
			final String compositeLabel = LocaleConstant.COMPOSITE_LABEL;
			final String regexLabel = LocaleConstant.REGEX_LABEL;
			final String dictionaryLabel = LocaleConstant.DICTIONARY;
			String defaultValue = regexLabel;
			// The handler is registered before setValue(defaultValue, true) at the end, so that
			// call builds the default sub-view.
			addValueChangeHandler(regexSuggestions, typeValueBox, compositeLabel, regexLabel, dictionaryLabel);
			typeValueBox.add(regexLabel);
			// Composite is offered, and made the default, only when the text contains a space:
			// "INV 42" defaults to composite, while "INV42" defaults to regex.
			if (textContent.contains(" ")) {
				typeValueBox.add(compositeLabel);
				defaultValue = compositeLabel;
			}
			typeValueBox.add(dictionaryLabel);
			typePanel.add(typeValueBox);
			add(typePanel);
			// The inner panel is attached before the default value fires, since the chosen
			// sub-view is added into it.
			add(panel);
			typeValueBox.setValue(defaultValue, true);
		}
	}

	private void addValueChangeHandler(final List<String> regexSuggestions, final ComboBox comboBox, final String compositeLabel,
			final String regexLabel, final String dictionaryLabel) {
		comboBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// Compares against the localized labels; a value matching none of them leaves the
				// current view unchanged.
				if (comboBox.getValue().equals(compositeLabel)) {
					addCompositeView();
				} else if (comboBox.getValue().equals(regexLabel)) {
					addRegexView(regexSuggestions);
				} else if (comboBox.getValue().equals(dictionaryLabel)) {
					addCustomDictionaryView();
				}
			}
		});
	}

	/**
	 * Builds a new row on every call and replaces regexDescriptionField, so validation and
	 * getRegexDescription use the field from the most recent regex or composite switch.
	 */
	private Panel getTypePanel() {
		Panel typePanel = new HorizontalPanel();
		typePanel.addStyleName("SuggestCreateTypePanel");
		MandatoryLabel nameLabel = new MandatoryLabel();
		nameLabel.setLabelText(LocaleConstant.TYPE_NAME);
		nameLabel.addStyleName("SuggestCreateTypeLabel");
		typePanel.add(nameLabel);
		regexDescriptionField = new TextField();
		regexDescriptionField.addStyleName("SuggestCreateTypeValue");
		regexDescriptionField.addValidator(new EmptyValueValidator(LocaleMessage.REGEX_DESCRIPTION_CAN_NOT_BE_EMPTY));
		// Names must start with a letter followed by letters, digits or underscores: "Inv_2"
		// passes, while "2Inv" and "Inv-2" fail.
		regexDescriptionField.addValidator(new RegexMatcherValidator("[a-zA-Z][a-zA-Z0-9_]*",
				LocaleMessage.REGEX_DESCRIPTION_VALIDATION_MESSAGE));
		regexDescriptionField.setWarning();
		typePanel.add(regexDescriptionField);
		return typePanel;
	}

	private void addCustomDictionaryView() {
		addPanel(getCustomDictionaryTypeView());
		viewType = SuggestRegexViewType.DICTIONARY;
	}

	/**
	 * Clearing removes the previous sub-view together with any type-name row appended after it.
	 */
	private void addPanel(final Panel view) {
		if (null != attachedPanel) {
			panel.clear();
		}
		attachedPanel = view;
		panel.add(attachedPanel);
	}

	private Panel getCustomDictionaryTypeView() {
		if (null == customDictionaryTypeView) {
			customDictionaryTypeView = new CustomDictionaryTypeView(textContent, allTypes, dictionaryTokens);
		}
		return customDictionaryTypeView;
	}

	/**
	 * Each switch to regex builds a new combo box, so typed patterns are not kept, unlike the
	 * cached composite and dictionary views.
	 */
	private void addRegexView(final List<String> regexSuggestions) {
		MandatoryLabel regexLabel = new MandatoryLabel();
		regexLabel.setLabelText(LocaleConstant.REGEX_LABEL);
		regexLabel.addStyleName("SuggestCreateTypeLabel");
		setRegexSuggestionBox(new RegexComboBox(false, true));
		getRegexSuggestionBox().setEditable(true);
		getRegexSuggestionBox().addValidator(new EmptyValueValidator(LocaleMessage.REGEX_CANNOT_BE_EMPTY));
		getRegexSuggestionBox().addStyleName("SuggestCreateTypeValue");
		populateRegexSuggestionBox(regexSuggestions);
		// ALL makes the trigger list every suggestion rather than only those matching the typed
		// text.
		getRegexSuggestionBox().setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		Panel regexPanel = new HorizontalPanel();
		regexPanel.addStyleName("SuggestCreateTypePanel");
		regexPanel.add(regexLabel);
		regexPanel.add(getRegexSuggestionBox());
		addPanel(regexPanel);
		// Added after addPanel, because addPanel clears the inner panel.
		panel.add(getTypePanel());
		viewType = SuggestRegexViewType.CUSTOM;
	}

	private void addCompositeView() {
		addPanel(getCustomBlockTypeView());
		panel.add(getTypePanel());
		viewType = SuggestRegexViewType.COMPOSITE;
	}

	private Panel getCustomBlockTypeView() {
		if (null == customBlockTypeView) {
			customBlockTypeView = new CustomBlockTypeView(suggestedTypesForComposite, nonCompositeTypes);
		}
		return customBlockTypeView;
	}

	private void populateRegexSuggestionBox(final Collection<String> suggestions) {
		if (!CollectionUtil.isEmpty(suggestions)) {
			for (String suggestion : suggestions) {
				getRegexSuggestionBox().add(suggestion);
			}
		}
	}

	/**
	 * Expects the regex view to have been built, since both fields checked here are created there;
	 * the duplicate-name check runs only when the format checks pass.
	 */
	public boolean isCustomRegexFieldsValid() {
		boolean valid = validateAllWidgets();
		if (valid) {
			valid = validateDescriptionField();
		}
		return valid;
	}

	/**
	 * A name equal, ignoring case, to any predefined type fails hard with an error mark; only a
	 * name that passes this goes on to the cached-type check.
	 */
	private boolean validateDescriptionField() {
		boolean valid = true;
		if (!CollectionUtil.isEmpty(allTypes)) {
			String description = regexDescriptionField.getValue();
			for (String type : allTypes) {
				if (type.equalsIgnoreCase(description)) {
					valid = false;
					break;
				}
			}
			if (!valid) {
				regexDescriptionField.markInvalid(LocaleMessage.VALUE_TYPE_ALREADY_EXISTS);
			}
		}
		if (valid) {
			valid = validateCachedTypes(valid);
		}
		return valid;
	}

	/**
	 * Works as a two-step confirmation. A name found in cachedTypesOfBC first shows a warning and
	 * returns false; on the next call the warning is still showing, so it is cleared and the name
	 * is accepted. For example, a cached "Invoice" fails once, then passes on resubmit.
	 */
	private boolean validateCachedTypes(boolean valid) {
		if (regexDescriptionField.isShowingWarning()) {
			regexDescriptionField.clearWarning();
		} else {
			String description = regexDescriptionField.getValue();
			if (!CollectionUtil.isEmpty(cachedTypesOfBC) && !StringUtil.isNullOrEmpty(description)) {
				boolean found = false;
				for (String cachedType : cachedTypesOfBC) {
					if (cachedType.equalsIgnoreCase(description)) {
						found = true;
						break;
					}
				}
				// The warning is raised only when the field passes its own validators, so a field
				// already in error gets no extra warning.
				if (found && regexDescriptionField.isValid()) {
					regexDescriptionField.showWarning(LocaleMessage.VALUE_TYPE_ALREADY_EXISTS);
					regexDescriptionField.addStyleName("nameCachedStyle");
					valid = false;
					return valid;
				}
				// A name not in the cache clears any earlier warning and its style.
				regexDescriptionField.clearWarning();
				regexDescriptionField.removeStyleName("nameCachedStyle");
			}
		}
		return valid;
	}

	/**
	 * False until the composite view has been built; after that, the block elements, the name
	 * validators and the duplicate-name check must all pass, stopping at the first failure.
	 */
	public boolean isCompositeRegexFieldsValid() {
		boolean valid = false;
		if (null != customBlockTypeView) {
			valid = customBlockTypeView.isCustomBlockElementTypesValid();
			valid = valid && regexDescriptionField.validate() && validateDescriptionField();
		}
		return valid;
	}

	public boolean isDictionaryViewValid() {
		return (null != customDictionaryTypeView ? customDictionaryTypeView.isDictionaryFieldsValid() : false);
	}

	private boolean validateAllWidgets() {
		boolean valid = true;
		if (!regexSuggestionBox.validate() || !regexDescriptionField.validate()) {
			valid = false;
		}
		return valid;
	}

	public RegexComboBox getRegexSuggestionBox() {
		return regexSuggestionBox;
	}

	/**
	 * Reads from the cached composite view even after a switch to another type, so getViewType
	 * tells which result applies; returns an empty string when that view was never built.
	 */
	public String getCompositeRegex() {
		String composite = "";
		if (null != customBlockTypeView) {
			composite = customBlockTypeView.getSelectedComposite();
		}
		return composite;
	}

	public String getDictionaryType() {
		String name = "";
		if (null != customDictionaryTypeView) {
			name = customDictionaryTypeView.getCustomTypeName();
		}
		return name;
	}

	/**
	 * Null, not an empty collection, when the dictionary view was never built.
	 */
	public Collection<String> getDictionaryTokens() {
		Collection<String> tokens = null;
		if (null != customDictionaryTypeView) {
			tokens = customDictionaryTypeView.getDictionaryTokens();
		}
		return tokens;
	}

	public void setRegexSuggestionBox(final RegexComboBox suggestionBox) {
		this.regexSuggestionBox = suggestionBox;
		setComponents(regexBuilderView, regexGroupSelectionGridView);
	}

	public RegexGroupDTO getSelectedRegexGroupDTO() {
		return selectedRegexGroupDTO;
	}

	public void setSelectedRegexGroupDTO(final RegexGroupDTO regexGroupDTO) {
		this.selectedRegexGroupDTO = regexGroupDTO;
	}

	public String getRegexDescription() {
		return regexDescriptionField.getValue();
	}

	public SuggestRegexViewType getViewType() {
		return viewType;
	}

}
