/*
 * Builds the form for adding a first-page or last-page rule to a document type: a bound vertical
 * panel holds a document type label, a page type combo with two fixed values, and a rule
 * expression suggest box that only exists after createRuleExpressionBox is called. The suggest
 * box's text is copied into a separate TextField on focus, selection, value change and key up, and
 * that TextField carries the expression validators and error state. addDataValidations needs
 * createRuleExpressionBox to have run first, because it attaches validators to the TextField that
 * call creates. isValid combines the combo's state with the TextField's.
 */
package com.telrinex.gxt.admin.client.view.kVPageProcess;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.AddKVPPPageRulePresenter;
import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.TelrinexSuggestBox;
import com.telrinex.gxt.core.client.ui.widget.KVPPRuleExpressionSuggestOracle;
import com.telrinex.gxt.core.client.ui.widget.KVPPRuleExpressionTextArea;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.client.validator.form.KVPPRuleExpressionValidator;
import com.telrinex.gxt.core.shared.util.KVPPOperationsUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SuggestBox;
import com.google.gwt.user.client.ui.SuggestOracle;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Widget to show first page & last page addition as part of key value page processing.
 * 
 */
public class AddKVPPPageRuleView extends View<AddKVPPPageRulePresenter<AddKVPPPageRuleView>> {

	interface Binder extends UiBinder<VerticalPanel, AddKVPPPageRuleView> {
	}

	private static final String STYLE_PAGE_TYPE_COMBO_BOX = "kvppPageTypeCombo";

	private static final String STYLE_RULE_EXPRESSION_BOX = "ruleExpressionBox";

	/**
	 * CSS class for the TextField that mirrors the rule expression; the field exists to hold
	 * validators and the error state for the suggest box's text.
	 */
	private static final String STYLE_HIDDEN_TEXT_FIELD = "hiddenTextField";

	private static final Binder BINDER = GWT.create(Binder.class);

	private DialogWindow dialogWindow;

	protected SimpleComboBox<String> pageTypeComboBox;

	protected TelrinexSuggestBox ruleExpressionBox;

	protected TextField textField;

	protected Map<String, String> localizedOperatorsMap;

	@UiField
	protected VerticalPanel kvppPageRulesAddPanel;

	@UiField
	protected Label documentTypeLabel;

	@UiField
	protected Label documentTypeValue;

	@UiField
	protected HorizontalPanel pageTypeRow;

	@UiField
	protected MandatoryLabel pageTypeLabel;

	@UiField
	protected HorizontalPanel ruleExpressionRow;

	@UiField
	protected MandatoryLabel ruleExpressionLabel;

	/**
	 * The operator map is loaded here, before any expression box exists, because
	 * createRuleExpressionBox hands it to the text area and addDataValidations hands it to the
	 * validator.
	 */
	public AddKVPPPageRuleView() {
		initWidget(BINDER.createAndBindUi(this));
		kvppPageRulesAddPanel.setSpacing(7);

		documentTypeLabel.setText(LocaleDictionary.getConstantValue("kvpp_label_document_type"));
		documentTypeLabel.setStyleName("boldTxt");
		documentTypeValue.setStyleName("boldTxt");
		pageTypeLabel.setLabelText(LocaleDictionary.getConstantValue("kvpp_label_page_type"));
		pageTypeLabel.setStyleName("boldTxt");
		pageTypeComboBox = createPageTypeComboBox();
		// TriggerAction.ALL makes the trigger list every page type, not only entries matching the
		// typed text.
		pageTypeComboBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		pageTypeComboBox.setStyleName(STYLE_PAGE_TYPE_COMBO_BOX);
		pageTypeRow.add(pageTypeComboBox);
		ruleExpressionLabel.setLabelText(LocaleDictionary.getConstantValue("kvpp_label_rule_expression"));
		ruleExpressionLabel.setStyleName("boldTxt");
		localizedOperatorsMap = KVPPOperationsUtil.getLocalizedOperationsMap();
		addPageTypeComboValues();
		addValidationsToPageType();
	}

	@Override
	public void initialize() {
	}

	private SimpleComboBox<String> createPageTypeComboBox() {
		SimpleComboBox<String> comboBox = new SimpleComboBox<String>(new LabelProvider<String>() {

			@Override
			public String getLabel(final String item) {
				return item;
			}
		});
		return comboBox;
	}

	/**
	 * This method will create a custom suggest box.
	 * 
	 * @param defaultSuggestions {@link List<String>}
	 */
	public void createRuleExpressionBox(final List<String> defaultSuggestions, final List<String> fieldNames) {
		// On a repeat call the old box and its mirror field are removed from the row, so the row
		// holds one pair. The new TextField replaces the old reference, so validators added
		// through addDataValidations to the old field are lost and must be added again.
		if (ruleExpressionBox != null) {
			ruleExpressionRow.remove(ruleExpressionBox);
			ruleExpressionRow.remove(textField);
		}
		final KVPPRuleExpressionSuggestOracle suggestOracle = new KVPPRuleExpressionSuggestOracle();
		// With null suggestions the oracle stays empty; otherwise the same list is both searchable
		// and offered as the defaults when the box is empty.
		if (defaultSuggestions != null) {
			suggestOracle.addAll(defaultSuggestions);
			suggestOracle.setDefaultSuggestionsFromText(defaultSuggestions);
		}
		final KVPPRuleExpressionTextArea textArea = new KVPPRuleExpressionTextArea(fieldNames, localizedOperatorsMap);
		ruleExpressionBox = new TelrinexSuggestBox(suggestOracle, textArea);
		ruleExpressionRow.add(ruleExpressionBox);
		ruleExpressionBox.addStyleName(STYLE_RULE_EXPRESSION_BOX);

		textField = new TextField();
		textField.addStyleName(STYLE_HIDDEN_TEXT_FIELD);
		ruleExpressionRow.add(textField);
		// Seeds the mirror field so validation run before any edit sees the box's current value.
		textField.setValue(ruleExpressionBox.getPropertyValue());
		addValidationsToRuleExpression();
	}

	protected void addPageTypeComboValues() {
		pageTypeComboBox.getStore().clear();
		List<String> values = new ArrayList<String>();
		// These literal strings are both the labels shown and the values the combo returns.
		values.add("First Page");
		values.add("Last Page");
		pageTypeComboBox.add(values);
	}

	/**
	 * Method for adding custom validations to {@link SimpleComboBox} for page type.
	 */
	protected void addValidationsToPageType() {
		String message = LocaleDictionary.getMessageValue("value_cannot_be_empty");
		// Makes the combo fail isValid while no page type is chosen.
		pageTypeComboBox.addValidator(new EmptyValueValidator(message));
	}

	/**
	 * Method for adding custom validations for Rule Field.
	 */
	protected void addValidationsToRuleExpression() {
		// Focusing an empty or whitespace-only box opens the suggestion list at once, without a
		// keystroke, and the mirror field is refreshed.
		ruleExpressionBox.getValueBox().addFocusHandler(new FocusHandler() {
			@Override
			public void onFocus(final FocusEvent event) {
				String value = ruleExpressionBox.getValueBox().getValue().trim();
				if (value.isEmpty()) {
					ruleExpressionBox.showSuggestionList();
				}
				textField.setValue(ruleExpressionBox.getPropertyValue());
			}
		});

		// A chosen suggestion is fired as a value change carrying its replacement string, so the
		// value change handler below revalidates it.
		ruleExpressionBox.addSelectionHandler(new SelectionHandler<SuggestOracle.Suggestion>() {

			@Override
			public void onSelection(final SelectionEvent<SuggestOracle.Suggestion> event) {
				String replacement = event.getSelectedItem().getReplacementString();
				ValueChangeEvent.fire(ruleExpressionBox, replacement);
			}
		});

		ruleExpressionBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				validateExpression();
			}
		});

		ruleExpressionBox.addKeyDownHandler(new KeyDownHandler() {

			@Override
			public void onKeyDown(final KeyDownEvent event) {
				// Only acts when the suggest box uses GWT's default display, since that type
				// exposes whether the list is showing.
				int keyCode = event.getNativeEvent().getKeyCode();
				SuggestBox.SuggestionDisplay display = ruleExpressionBox.getSuggestionDisplay();
				if (display instanceof SuggestBox.DefaultSuggestionDisplay) {
					SuggestBox.DefaultSuggestionDisplay suggestionDisplay = (SuggestBox.DefaultSuggestionDisplay) display;
					// Because && binds tighter than ||, Enter, Up and Down are suppressed only
					// while the list is showing, so they move through or pick suggestions, but
					// PageUp and PageDown are suppressed whenever this branch is reached. Escape
					// hides an open list.
					if (suggestionDisplay.isSuggestionListShowing()
							&& (keyCode == KeyCodes.KEY_ENTER || keyCode == KeyCodes.KEY_UP || keyCode == KeyCodes.KEY_DOWN)
							|| keyCode == KeyCodes.KEY_PAGEUP || keyCode == KeyCodes.KEY_PAGEDOWN) {
						event.getNativeEvent().preventDefault();
					} else if (suggestionDisplay.isSuggestionListShowing() && keyCode == KeyCodes.KEY_ESCAPE) {
						suggestionDisplay.hideSuggestions();
					}
				}
			}
		});

		ruleExpressionBox.addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(KeyUpEvent event) {
				// Revalidates after every keystroke, so the error state follows the typed text.
				validateExpression();
			}
		});
	}

	/**
	 * Validate Rule Expression.
	 */
	public void validateExpression() {
		// The current expression is copied first, then any earlier error, including one set by
		// forceInvalidate, is cleared, so validate judges only the new text.
		textField.setValue(ruleExpressionBox.getPropertyValue());
		clearInvalid();
		textField.validate();
	}

	/**
	 * This method has all the data validation for the Rule Expression.
	 */
	public void addDataValidations() {
		String message = LocaleDictionary.getMessageValue("value_cannot_be_empty");
		textField.addValidator(new EmptyValueValidator(message));
		// The expression validator checks against the presenter's page-level field list and the
		// localized operator map; this needs the presenter to be set and createRuleExpressionBox
		// to have run.
		textField.addValidator(new KVPPRuleExpressionValidator(((AddKVPPPageRulePresenter<?>) presenter)
				.getExcludingDuplicatePageLevelFields(), getLocalizedOperatorsMap()));
	}

	/**
	 * Method for checking if all the data is valid.
	 * 
	 * @return boolean value
	 */
	public boolean isValid() {
		// Both parts must pass: a chosen page type and a non-empty, valid expression in the mirror
		// field.
		return pageTypeComboBox.isValid() && textField.isValid();
	}

	/**
	 * @param message {@link String}
	 * @return boolean value
	 */
	public boolean forceInvalidate(String message) {
		// Marks the mirror field invalid with the message and puts the error style on the visible
		// suggest box, then returns the combined validity as computed afterwards.
		textField.forceInvalid(message);
		ruleExpressionBox.addErrorStyle();
		return isValid();
	}

	/**
	 * Clears TextField invalid state if exists.
	 */
	public void clearInvalid() {
		textField.clearInvalid();
	}

	public DialogWindow getDialogWindow() {
		return dialogWindow;
	}

	public void setDialogWindow(DialogWindow dialogWindow) {
		this.dialogWindow = dialogWindow;
	}

	public SimpleComboBox<String> getPageTypeComboBox() {
		return pageTypeComboBox;
	}

	public void setPageTypeComboBox(SimpleComboBox<String> pageTypeComboBox) {
		this.pageTypeComboBox = pageTypeComboBox;
	}

	public TelrinexSuggestBox getRuleExpressionBox() {
		return ruleExpressionBox;
	}

	public void setRuleExpressionBox(TelrinexSuggestBox ruleExpressionBox) {
		this.ruleExpressionBox = ruleExpressionBox;
	}

	public TextField getTextField() {
		return textField;
	}

	public void setTextField(TextField textField) {
		this.textField = textField;
	}

	public Label getDocumentTypeValue() {
		return documentTypeValue;
	}

	public void setDocumentTypeValue(final Label documentTypeValue) {
		this.documentTypeValue = documentTypeValue;
	}

	public Map<String, String> getLocalizedOperatorsMap() {
		return localizedOperatorsMap;
	}

	public void setLocalizedOperatorsMap(Map<String, String> localizedOperatorsMap) {
		this.localizedOperatorsMap = localizedOperatorsMap;
	}
}
