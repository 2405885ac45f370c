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
 * 
 * The view for add page rule screen contains all the constituents namely, page type combo and rule expression box.
 * 
 */
public class AddKVPPPageRuleView extends View<AddKVPPPageRulePresenter<AddKVPPPageRuleView>> {

	private static final String STYLE_HIDDEN_TEXT_FIELD = "hiddenTextField";
	private static final String STYLE_RULE_EXPRESSION_BOX = "ruleExpressionBox";

	/**
	 * Page type combo box style name.
	 */
	private static final String STYLE_PAGE_TYPE_COMBO_BOX = "kvppPageTypeCombo";

	/**
	 * {@link Binder} instance.
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * This field will hold the add rule dialog window.
	 */
	private DialogWindow dialogWindow;

	/**
	 * This page type combo box holds the list of available page types.
	 */
	protected SimpleComboBox<String> pageTypeComboBox;

	/**
	 * This rule expression box will allow users to enter an expression.
	 */
	protected TelrinexSuggestBox ruleExpressionBox;

	/**
	 * This text field is hidden and will be used for validation purpose.
	 */
	protected TextField textField;

	/**
	 * Map of operators which can be used in this page.
	 */
	protected Map<String, String> localizedOperatorsMap;

	/**
	 * Vertical panel containing page rules panel.
	 */
	@UiField
	protected VerticalPanel kvppPageRulesAddPanel;

	/**
	 * Label for document type field.
	 */
	@UiField
	protected Label documentTypeLabel;

	/**
	 * Label for document type value.
	 */
	@UiField
	protected Label documentTypeValue;

	/**
	 * Horizontal panel holding the page type label and combo box.
	 */
	@UiField
	protected HorizontalPanel pageTypeRow;

	/**
	 * Mandatory page type label on the panel.
	 */
	@UiField
	protected MandatoryLabel pageTypeLabel;

	/**
	 * Horizontal panel holding the rule expression label and box.
	 */
	@UiField
	protected HorizontalPanel ruleExpressionRow;

	/**
	 * Mandatory rule expression label on the panel.
	 */
	@UiField
	protected MandatoryLabel ruleExpressionLabel;

	/**
	 * Binder interface for uiBinding with the ui.
	 */
	interface Binder extends UiBinder<VerticalPanel, AddKVPPPageRuleView> {
		// Binder for the view.
	}

	/**
	 * Constructor for this view.
	 */
	public AddKVPPPageRuleView() {
		// Adds all the constituents of this UI by binding attached ui binder.
		initWidget(BINDER.createAndBindUi(this));
		kvppPageRulesAddPanel.setSpacing(7);

		this.documentTypeLabel.setText(LocaleDictionary.getConstantValue("kvpp_label_document_type"));
		documentTypeLabel.setStyleName("boldTxt");
		documentTypeValue.setStyleName("boldTxt");

		pageTypeLabel.setLabelText(LocaleDictionary.getConstantValue("kvpp_label_page_type"));
		pageTypeLabel.setStyleName("boldTxt");

		pageTypeComboBox = createPageTypeComboBox();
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
		// DO NOTHING - This is the default operation
	}

	/**
	 * Creates a combo box for selecting page type.
	 * 
	 * @return {@link SimpleComboBox}<String>
	 */
	private SimpleComboBox<String> createPageTypeComboBox() {

		return new SimpleComboBox<String>(new LabelProvider<String>() {
			@Override
			public String getLabel(final String value) {
				return value;
			}
		});

	}

	/**
	 * This method will be used to add the suggest box for adding the rule expression.
	 */
	public void createRuleExpressionBox(List<String> suggestions, List<String> expressionValues) {

		// A second call would otherwise leave the old suggest box and hidden field in the row
		// beside the new ones, so both are removed before rebuilding.
		if (ruleExpressionBox != null) {
			ruleExpressionRow.remove(ruleExpressionBox);
			ruleExpressionRow.remove(textField);
		}
		// Create the rule expression suggest oracle.
		final KVPPRuleExpressionSuggestOracle suggestOracle = new KVPPRuleExpressionSuggestOracle();

		// With null suggestions the oracle stays empty and focusing an empty box shows no list.
		if (suggestions != null) {
			suggestOracle.addAll(suggestions);

			suggestOracle.setDefaultSuggestionsFromText(suggestions);
		}
		// The text area gets the operator map loaded in the constructor, so this method must not
		// run before construction has finished.
		final KVPPRuleExpressionTextArea textArea = new KVPPRuleExpressionTextArea(expressionValues, localizedOperatorsMap);
		ruleExpressionBox = new TelrinexSuggestBox(suggestOracle, textArea);
		ruleExpressionRow.add(ruleExpressionBox);
		ruleExpressionBox.addStyleName(STYLE_RULE_EXPRESSION_BOX);

		// Add text field for validations
		textField = new TextField();
		// The hidden field carries a copy of the expression so the form validators, which work on
		// a TextField, can check the suggest box's content.
		textField.addStyleName(STYLE_HIDDEN_TEXT_FIELD);
		ruleExpressionRow.add(textField);
		// The copy is seeded at creation so isValid reflects the expression before the user types
		// anything.
		textField.setValue(ruleExpressionBox.getPropertyValue());
		// Handlers are attached to the new box only; validators from addDataValidations stay on
		// the field being replaced, so that method has to be called again after each rebuild.
		addValidationsToRuleExpression();
	}

	/**
	 * This method will be used for adding the page type combo values.
	 */
	protected void addPageTypeComboValues() {

		// Clearing first keeps repeated calls from listing the page types twice.
		pageTypeComboBox.getStore().clear();

		final List<String> pageTypes = new ArrayList<String>();
		// These two literals are the only choices and are shown as given, not taken from the
		// locale dictionary.
		pageTypes.add("First Page");
		pageTypes.add("Last Page");
		pageTypeComboBox.add(pageTypes);
	}

	/**
	 * This method will add user defined validations to the page type combo box
	 */
	protected void addValidationsToPageType() {
		// Adding warning messages in case if kvppPageTypeComboBox is empty.
		final String emptyMessage = LocaleDictionary.getMessageValue("value_cannot_be_empty");
		// With TriggerAction.ALL the full list shows however the field is filtered, and this
		// validator makes an empty choice invalid.
		pageTypeComboBox.addValidator(new EmptyValueValidator(emptyMessage));
	}

	/**
	 * This method will add the focus, selection, value change and key handlers to the rule expression box.
	 */
	protected void addValidationsToRuleExpression() {
		// Adding a focus listener to show the suggestion list on focus of the
		// suggest box.
        ruleExpressionBox.getValueBox().addFocusHandler(new FocusHandler() {

            public void onFocus(final FocusEvent event) {
                // Whitespace-only text counts as empty, so the full suggestion list opens for it
                // as well.
                String text = ruleExpressionBox.getValueBox().getValue().trim();
                if (text.isEmpty()) {
                    // Show suggestion box on focus if the text is empty.
                    ruleExpressionBox.showSuggestionList();
                }
                // Focus also refreshes the hidden copy, so a value set in code is validated by
                // what the box currently holds.
                textField.setValue(ruleExpressionBox.getPropertyValue());
            }
        });

		// Checking for field value change, on selection of value from
		// suggestion list.
		ruleExpressionBox.addSelectionHandler(new SelectionHandler<SuggestOracle.Suggestion>() {

			// Picking a suggestion does not by itself raise a value change here, so one is fired
			// with the chosen replacement text to make the value-change handler validate it.
			public void onSelection(final SelectionEvent<SuggestOracle.Suggestion> event) {
				String replacement = event.getSelectedItem().getReplacementString();
				ValueChangeEvent.fire(ruleExpressionBox, replacement);
			}
		});

		// Checking for value change event.
		ruleExpressionBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			public void onValueChange(final ValueChangeEvent<String> event) {
				validateExpression();
			}

		});

		// Disable the enter and navigation key presses on the ruleExpressionBox; escape hides the suggestions.
		ruleExpressionBox.addKeyDownHandler(new KeyDownHandler() {

			public void onKeyDown(final KeyDownEvent event) {
				int keyVal = event.getNativeEvent().getKeyCode();
				SuggestBox.SuggestionDisplay sd = ruleExpressionBox.getSuggestionDisplay();
				if (sd instanceof SuggestBox.DefaultSuggestionDisplay) {
					// By the grouping of the condition, Enter, Up and Down are blocked only while
					// the list is showing, but Page Up and Page Down are blocked always.
					if ((((SuggestBox.DefaultSuggestionDisplay) sd).isSuggestionListShowing())
							&& ((keyVal == KeyCodes.KEY_ENTER) || (keyVal == KeyCodes.KEY_UP) || (keyVal == KeyCodes.KEY_DOWN))
							|| (keyVal == KeyCodes.KEY_PAGEUP) || (keyVal == KeyCodes.KEY_PAGEDOWN)) {
						// Blocking the default keeps Enter from adding a line break and the arrows
						// from moving the caret while the list is being navigated.
						event.getNativeEvent().preventDefault();
					} else if ((((SuggestBox.DefaultSuggestionDisplay) sd).isSuggestionListShowing()) && (keyVal == KeyCodes.KEY_ESCAPE)) {
						((SuggestBox.DefaultSuggestionDisplay) sd).hideSuggestions();
					}
				}
			}
		});

		// Validation runs on every key release, so errors appear as the user types rather than
		// only on blur.
		ruleExpressionBox.addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(final KeyUpEvent event) {
				validateExpression();
			}
		});
	}

	/**
	 * This method will perform validations for the rule expression.
	 */
	public void validateExpression() {
		// Method to check if the text fields are valid or not.
		textField.setValue(ruleExpressionBox.getPropertyValue());
		// The old error is cleared first, so a message set by forceInvalidate does not outlast the
		// next edit.
		this.clearInvalid();
		textField.validate();

	}

	/**
	 * This method will add validations for the rule expression.
	 */
	public void addDataValidations() {
		final String emptyMessage = LocaleDictionary.getMessageValue("value_cannot_be_empty");
		// Adding validator for the hidden text field
		textField.addValidator(new EmptyValueValidator(emptyMessage));
		// Depends on presenter being set and on createRuleExpressionBox having created textField;
		// calling this earlier fails on null. Each call adds validators again rather than
		// replacing them.
		textField.addValidator(new KVPPRuleExpressionValidator(presenter.getExcludingDuplicatePageLevelFields(),
				getLocalizedOperatorsMap()));
	}

	/**
	 * This method will check whether the page type and rule expression are valid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// Both fields are checked every time; a null textField, before any rule box is built,
		// makes this throw.
		return pageTypeComboBox.isValid() && textField.isValid();
	}

	/**
	 * This method will force the rule expression into an invalid state with the given message.
	 * 
	 * @param messageKey {@link String}
	 * @return boolean
	 */
	public boolean forceInvalidate(final String messageKey) {
		textField.forceInvalid(messageKey);
		ruleExpressionBox.addErrorStyle();
		// Returns false after a forced error unless a later validation clears it; the messageKey
		// is shown as passed, not looked up.
		return isValid();
	}

	/**
	 * This method will clear invalid for the hidden text field.
	 */
	public void clearInvalid() {
		textField.clearInvalid();
	}

	/**
	 * @return the dialogWindow
	 */
	public DialogWindow getDialogWindow() {
		return dialogWindow;
	}

	/**
	 * @param dialogWindow the dialogWindow to set
	 */
	public void setDialogWindow(final DialogWindow dialogWindow) {
		this.dialogWindow = dialogWindow;
	}

	/**
	 * @return the pageTypeComboBox
	 */
	public SimpleComboBox<String> getPageTypeComboBox() {
		return pageTypeComboBox;
	}

	/**
	 * @param pageTypeComboBox the pageTypeComboBox to set
	 */
	public void setPageTypeComboBox(final SimpleComboBox<String> pageTypeComboBox) {
		this.pageTypeComboBox = pageTypeComboBox;
	}

	/**
	 * @return the ruleExpressionBox
	 */
	public TelrinexSuggestBox getRuleExpressionBox() {
		return ruleExpressionBox;
	}

	/**
	 * @param ruleExpressionBox the ruleExpressionBox to set
	 */
	public void setRuleExpressionBox(final TelrinexSuggestBox ruleExpressionBox) {
		this.ruleExpressionBox = ruleExpressionBox;
	}

	/**
	 * @return the textField
	 */
	public TextField getTextField() {
		return textField;
	}

	/**
	 * @param textField the textField to set
	 */
	public void setTextField(final TextField textField) {
		this.textField = textField;
	}

	/**
	 * @return the documentTypeValue
	 */
	public Label getDocumentTypeValue() {
		return documentTypeValue;
	}

	/**
	 * @param documentTypeValue the documentTypeValue to set
	 */
	public void setDocumentTypeValue(final Label documentTypeValue) {
		this.documentTypeValue = documentTypeValue;
	}

	/**
	 * @return the localizedOperatorsMap
	 */
	public Map<String, String> getLocalizedOperatorsMap() {
		return localizedOperatorsMap;
	}

	/**
	 * @param localizedOperatorsMap the localizedOperatorsMap to set
	 */
	public void setLocalizedOperatorsMap(final Map<String, String> localizedOperatorsMap) {
		this.localizedOperatorsMap = localizedOperatorsMap;
	}

}
