package com.telrinex.gxt.core.client.ui.widget;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SuggestOracle;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This widget is used where a user is allowed to select multiple values from a list.
 * 
 */
public class MultiSelectSuggestionBox extends HorizontalPanel {

	private static final String style_rule_expression_box_css = "multiSelectBoxCSS";
	private static final String style_hidden_text_field = "multiSelectBoxHiddenFieldCss";
	private static final String multi_select_suggesttion_box_css = "multiSelectSuggestionBoxCss";

	private MultiSelectSuggestOracle multiSelectSuggestOracle;
	private MultiSelectTextArea multiSelectTextArea;
	protected TelrinexSuggestBox telrinexSuggestBox;
	protected TextField textField;
	private List<String> suggestionList;
	private List<String> suggestionToken;
	private boolean isShowSuggestionsWhenEmpty;
	Label warningLabel;
	Map<String, String> asianLanguageMap;
	boolean isMultipleAsianLangAllow;

	/**
	 * Instantiates a new multi select suggestion box.
	 * 
	 * @param suggestionList {@link List <String>}
	 */
	public MultiSelectSuggestionBox(final List<String> suggestionList, List<String> suggestionToken) {
		// Delegates with no validators, messages or language map, and a text area built from
		// suggestionToken.
		this(suggestionList, suggestionToken, null, null, null, null, false);
	}

	/**
	 * Instantiates a new multi select suggestion box.
	 * 
	 * @param validators the validators
	 * @param suggestionToken {@link List}
	 */
	public MultiSelectSuggestionBox(final List<Validator<String>> validators, List<String> suggestionToken,
			MultiSelectTextArea multiSelectTextArea, boolean isShowSuggestionsWhenEmpty) {
		// With a null or empty token list nothing is built, and the inner widgets stay null.
		if (!CollectionUtil.isEmpty(suggestionToken)) {
			// This must be set before initializeWidget, which reads it when deciding whether to
			// add the focus handler.
			this.isShowSuggestionsWhenEmpty = isShowSuggestionsWhenEmpty;
			initializeWidget(validators, suggestionToken, multiSelectTextArea);
		}
	}

	public MultiSelectSuggestionBox(final List<String> suggestionList, List<String> suggestionToken,
			final List<Validator<String>> validators, final String helpMessage, final String warningMessage,
			Map<String, String> asianLanguageMap, boolean isMultipleAsianLangAllow) {
		// The text area is created before the list check in the delegated constructor, so it
		// exists even when that check fails.
		this(suggestionList, suggestionToken, validators, new MultiSelectTextArea(suggestionToken));
		addIconLabel(helpMessage, "help_icon_css");
		addIconLabel(warningMessage, "warning_icon_css");

		// The warning label, map and flag are set only when multiple Asian languages are allowed.
		if (isMultipleAsianLangAllow) {
			String message = LocaleDictionary.getConstantValue("recostar_asian_ocr_language_warning_message");
			addWarningLabel(message, "warning_icon_css");
			this.asianLanguageMap = asianLanguageMap;
			this.isMultipleAsianLangAllow = isMultipleAsianLangAllow;
		}

	}

	public MultiSelectSuggestionBox(final List<String> suggestionList, List<String> suggestionToken,
			final List<Validator<String>> validators, MultiSelectTextArea multiSelectTextArea) {
		// Suggestions are shown on empty input by default.
		this(suggestionList, suggestionToken, validators, multiSelectTextArea, true);
	}

	/**
	 * Instantiates a new multi select suggestion box.
	 * 
	 * @param suggestionList {@link List <String>}
	 * @param validators the validators
	 */
	public MultiSelectSuggestionBox(final List<String> suggestionList, List<String> suggestionToken,
			final List<Validator<String>> validators, MultiSelectTextArea multiSelectTextArea, boolean isShowSuggestionsWhenEmpty) {
		// Both lists must be non-empty, or the widget stays unbuilt.
		if (!CollectionUtil.isEmpty(suggestionList) && !CollectionUtil.isEmpty(suggestionToken)) {
			this.isShowSuggestionsWhenEmpty = isShowSuggestionsWhenEmpty;
			this.suggestionList = suggestionList;
			initializeWidget(validators, suggestionToken, multiSelectTextArea);
			// Must follow initializeWidget, which creates the oracle filled here.
			setSuggestionListAndTextArea(suggestionList);
		}
	}

	/**
	 * This method initializes the Suggest Box Widget.
	 * 
	 * @param validators
	 * @param suggestionToken
	 * @param multiSelectTextArea {@link MultiSelectTextArea}
	 */
	private void initializeWidget(final List<Validator<String>> validators, List<String> suggestionToken,
			MultiSelectTextArea multiSelectTextArea) {
		this.suggestionToken = suggestionToken;
		multiSelectSuggestOracle = new MultiSelectSuggestOracle();
		telrinexSuggestBox = new TelrinexSuggestBox(multiSelectSuggestOracle, multiSelectTextArea);
		this.multiSelectTextArea = multiSelectTextArea;
		telrinexSuggestBox.addStyleName(style_rule_expression_box_css);
		textField = new TextField();
		// This zero-width, hidden field holds a copy of the suggest box value so the GXT
		// validators can run on it. Validity is tracked here.
		textField.setWidth(0);
		textField.setValue(telrinexSuggestBox.getPropertyValue());
		// To hide the textfield.
		textField.addStyleName(style_hidden_text_field);
		// Add suggest box.
		add(telrinexSuggestBox);
		add(textField);
		addStyleName(multi_select_suggesttion_box_css);
		addValidationsToSuggestBox();
		addDataValidators(validators);
	}

	/**
	 * 
	 * This function is used to set value in suggestion list of comma separated text area.
	 * 
	 * @param duplicatelist {@link List <String>}
	 */
	public void setSuggestionListAndTextArea(final List<String> duplicatelist) {
		final List<String> suggestionList = new ArrayList<String>();
		multiSelectSuggestOracle.clear();
		// Defaults are reset to empty first, so an empty new list leaves no old defaults behind.
		multiSelectSuggestOracle.setDefaultSuggestionsFromText(suggestionList);
		if (!CollectionUtil.isEmpty(duplicatelist)) {
			// setting the suggestion list.
			multiSelectSuggestOracle.addAll(duplicatelist);
			// The same list supplies both the matches and the defaults shown on empty input.
			multiSelectSuggestOracle.setDefaultSuggestionsFromText(duplicatelist);
		}
	}

	/**
	 * Processes the text in multiselect text area.
	 * 
	 * @param oldText {@link String}
	 */
	protected void postProcessText(final String oldText) {
		multiSelectTextArea.postProcessText(oldText);
	}

	private void addIconLabel(String message, final String labelCss) {
		if (!StringUtil.isNullOrEmpty(message)) {
			Label label = new Label();
			label.setTitle(message);
			label.addStyleName(labelCss);
			add(label);
		}
	}

	/**
	 * Gets the suggest box.
	 * 
	 * @return the suggest box
	 */
	public TelrinexSuggestBox getTelrinexSuggestBox() {
		return telrinexSuggestBox;
	}

	/**
	 * Gets the text field.
	 * 
	 * @return the text field
	 */
	public TextField getTextField() {
		return textField;
	}

	/**
	 * Gets the suggestion list.
	 * 
	 * @return the suggestion list
	 */
	public List<String> getSuggestionList() {
		return suggestionList;
	}

	public List<String> getSuggestionToken() {
		return suggestionToken;
	}

	/**
	 * Handles the validation and selection events on suggestion box.
	 */
	protected void addValidationsToSuggestBox() {
		if (isShowSuggestionsWhenEmpty) {
			telrinexSuggestBox.getValueBox().addFocusHandler(new FocusHandler() {

				/**
				 * @see FocusHandler#onFocus(FocusEvent)
				 */
				public void onFocus(final FocusEvent event) {
					// An empty box opens the full list. Otherwise the current value is validated.
					final String currentValue = telrinexSuggestBox.getPropertyValue();
					if (StringUtil.isNullOrEmpty(currentValue)) {
						telrinexSuggestBox.showSuggestionList();
					} else {
						textField.setValue(currentValue);
						validateExpression();
					}
				}
			});
		}
		telrinexSuggestBox.addSelectionHandler(new SelectionHandler<SuggestOracle.Suggestion>() {

			/**
			 * @see SelectionHandler#onSelection(SelectionEvent)
			 */
			public void onSelection(final SelectionEvent<SuggestOracle.Suggestion> event) {
				final String selected = event.getSelectedItem().getReplacementString();
				// Re-fired as a value change on the suggest box, so value-change listeners also
				// see picked suggestions.
				ValueChangeEvent.fire(telrinexSuggestBox, selected);
			}
		});
	}

	/**
	 * Validates the expression in suggest box ( value in the valueBox). Internally calls the validation method of the textField
	 * containing the validators. Also forcefully invalidates the text field in case of validation failures.
	 * 
	 * @return true, if successful
	 */
	public boolean validateExpression() {
		textField.setValue(telrinexSuggestBox.getPropertyValue());
		// Clearing first drops any earlier forced mark, and validate then marks the field again if
		// it fails.
		clearInvalid();
		return textField.validate();
	}

	/**
	 * Adds the data validator.
	 * 
	 * @param validator the validator
	 */
	public void addDataValidator(final Validator<String> validator) {
		if (null != validator) {
			textField.addValidator(validator);
		}
	}

	public void removeAllDataValidators() {
		final List<Validator<String>> validators = textField.getValidators();
		if (!CollectionUtil.isEmpty(validators)) {
			// Iterate over a copy because removing changes the field's own list.
			for (final Validator<String> validator : new ArrayList<Validator<String>>(validators)) {
				textField.removeValidator(validator);
			}
		}
	}

	public void addDataValidators(final List<Validator<String>> validators) {
		if (!CollectionUtil.isEmpty(validators)) {
			for (final Validator<String> validator : validators) {
				textField.addValidator(validator);
			}
		}
	}

	/**
	 * Checks if is valid.
	 * 
	 * @return true, if is valid
	 */
	public boolean isValid() {
		return textField.isValid();
	}

	/**
	 * Forcefully invalidates the text field.
	 * 
	 * @param msg the msg
	 * @return true, if successful
	 */
	public boolean forceInvalidate(final String msg) {
		textField.forceInvalid(msg);
		// The error style also goes on the visible suggest box, since the text field is hidden.
		telrinexSuggestBox.addErrorStyle();
		return isValid();
	}

	/**
	 * Clears the invalid state of the text field.
	 */
	public void clearInvalid() {
		textField.clearInvalid();
	}

	public void setValueInTextArea(final String value) {
		String valueToSet = "";
		if (!StringUtil.isNullOrEmpty(value)) {
			// Null or empty input becomes "". Otherwise it is trimmed, so "  abc " becomes "abc".
			valueToSet = value.trim();
		}
		telrinexSuggestBox.getValueBox().setValue(valueToSet);
		validateExpression();
	}

	public void setValueInTextAreaUpperCase(final String value) {
		String valueToSet = "";
		if (!StringUtil.isNullOrEmpty(value)) {
			// For example, " ab " becomes "AB".
			valueToSet = value.trim().toUpperCase();
		}
		telrinexSuggestBox.getValueBox().setValue(valueToSet);
		validateExpression();
	}

	/**
	 * This helper method get the current cursor position
	 * 
	 * @return int the cursor position
	 */
	public int getCursorPositionInSuggestionBox() {
		return multiSelectTextArea.getCursorPos();
	}

	/**
	 * Gets the {@link MultiSelectTextArea}.
	 * 
	 * @return MultiSelectTextArea
	 */
	public MultiSelectTextArea getMultiSelectArea() {
		return multiSelectTextArea;
	}

	/**
	 * the warningLabel
	 */
	public Label getWarningLabel() {
		return warningLabel;
	}

	/**
	 * Sets warningLabel
	 */
	public void setWarningLabel(Label warningLabel) {
		this.warningLabel = warningLabel;
	}

	public Map<String, String> getAsianLanguageMap() {
		return asianLanguageMap;
	}

	public void setAsianLanguageMap(Map<String, String> asianLanguageMap) {
		this.asianLanguageMap = asianLanguageMap;
	}

	public boolean isMultipleAsianLangAllow() {
		return isMultipleAsianLangAllow;
	}

	public void setMultipleAsianLangAllow(boolean isMultipleAsianLangAllow) {
		this.isMultipleAsianLangAllow = isMultipleAsianLangAllow;
	}

	private void addWarningLabel(String message, final String labelCss) {
		if (!StringUtil.isNullOrEmpty(message)) {
			Label label = new Label();
			label.setTitle(message);
			label.addStyleName(labelCss);
			add(label);
			warningLabel = label;
			// Added hidden. Callers show it through getWarningLabel, which stays null when the
			// message is empty.
			label.setVisible(false);
		}
	}

	/**
	 * 
	 * @return MultiSelectSuggestOracle
	 */
	public MultiSelectSuggestOracle getMultiSelectSuggestOracle() {
		return multiSelectSuggestOracle;
	}
}
