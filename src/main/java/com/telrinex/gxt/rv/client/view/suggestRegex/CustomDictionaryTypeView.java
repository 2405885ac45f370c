/*
 * Builds a form for defining a dictionary type: a token area under an add label, then an editable
 * combo box for the type name, then a sub-type option panel. Editable tokens are TextFields
 * tracked in dictionaryTextFields. Picking a known type name rebuilds the token area with that
 * type's stored tokens as read-only labels, followed by the editable fields already entered.
 * isDictionaryFieldsValid checks the name, the editable tokens and clashes with non-dictionary
 * types, marking the scroll panel or combo box when a check fails. getCustomTypeName and
 * getDictionaryTokens then read the result, and only editable fields count as tokens.
 */
package com.telrinex.gxt.rv.client.view.suggestRegex;

import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.form.RegexMatcherValidator;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.rv.client.constant.locale.LocaleConstant;
import com.telrinex.gxt.rv.client.constant.locale.LocaleMessage;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.EmptyValidator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * CustomDictionaryTypeView will provide the view for dictionary type suggestion.
 */
public class CustomDictionaryTypeView extends VerticalPanel {

	private ComboBox<String> customDictionaryTypeField;
	
	/**
	 * Holds editable token fields only, in creation order. Read-only labels for stored tokens are
	 * never added here, so validation and getDictionaryTokens ignore them.
	 */
	protected Collection<TextField> dictionaryTextFields;

	protected Label errorMessageLabel;

	protected Label removeErrorLabel;

	protected final Panel dictionarySubTypeOptionPanel = new HorizontalPanel();

	protected ComboBox dictionarySubType;

	protected ScrollPanel customBlockTypeScrollPanel;
	
	/**
	 * Maps each type name to its stored tokens. The keys fill the combo box and drive the rebuild
	 * on value change.
	 */
	private Map<String, Set<String>> dictionaryTypes;
	
	/**
	 * Type names that may not be reused: invalidType minus the dictionaryTypes keys. For example,
	 * DATE and CITY with key CITY leaves DATE.
	 */
	private List<String> nonDictionaryTypes;

	/**
	 * Flow panel inside customBlockTypeScrollPanel that holds one child panel per token row.
	 */
	private Panel tokensPanel;

	public CustomDictionaryTypeView(final String initialToken, List<String> invalidType, Map<String, Set<String>> dictionaryTypesN) {
		dictionaryTypes = dictionaryTypesN;
		nonDictionaryTypes = new ArrayList<String>();
		if (!CollectionUtil.isEmpty(invalidType)) {
			nonDictionaryTypes.addAll(invalidType);
		}
		if (!CollectionUtil.isEmpty(dictionaryTypesN)) {
			nonDictionaryTypes.removeAll(dictionaryTypesN.keySet());
		}
		// initView adds the token area to this panel first and the type row and sub-type panel
		// after it, which fixes their order from top to bottom.
		initView(initialToken);
		WidgetUtil.setID(this, "customDictionaryTypeView");
	}

	private void initView(String initialToken) {
		// A singleton list yields exactly one editable row, which is empty when initialToken is
		// null or empty.
		addDictionaryTokensPanel(Collections.singletonList(initialToken));
		Set<String> typeNames = CollectionUtil.isEmpty(dictionaryTypes) ? null : dictionaryTypes.keySet();
		addCustomTypePanel(typeNames);
		
	}

	private void prepareTokensPanel() {
		// Created once and then reused, because customBlockTypeScrollPanel wraps this same
		// instance. clear() drops every row widget but leaves dictionaryTextFields untouched.
		if (null == tokensPanel) {
			tokensPanel = new FlowPanel();
		}
		tokensPanel.clear();
	}

	private void addDictionaryTokensPanel(List<String> tokens) {
		dictionaryTextFields = new ArrayList<TextField>();
		prepareTokensPanel();
		Panel headerPanel = new HorizontalPanel();
		createErrorLabels();

		final Label addTokenLabel = new Label();
		addTokenLabel.setTitle(LocaleConstant.ADD_DICTIONARY_TOKEN);
		addTokenLabel.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				addTokensFieldPanel(Collections.singletonList(""), true);
				removeValidationMessage();
			}
		});

		headerPanel.add(addTokenLabel);
		headerPanel.add(removeErrorLabel);
		headerPanel.add(errorMessageLabel);

		customBlockTypeScrollPanel = new ScrollPanel(tokensPanel);

		addTokensFieldPanel(tokens, true);

		Panel container = new VerticalPanel();
		container.add(headerPanel);
		container.add(customBlockTypeScrollPanel);

		WidgetUtil.setID(errorMessageLabel, "errorMessageLabel");
		WidgetUtil.setID(removeErrorLabel, "removeErrorLabel");

		headerPanel.addStyleName("customBlockTypePanelStyle");
		addTokenLabel.addStyleName("addTagLabel");
		addTokenLabel.addStyleName("cursorPointerStyle");
		addTokenLabel.addStyleName("addBlockStyle");
		tokensPanel.addStyleName("blockHorizontalFlowPanelStyle");
		customBlockTypeScrollPanel.addStyleName("blockHorizontalScrollPanelStyle");
		container.addStyleName("customTypePanelStyle");

		setStyles();

		add(container);
	}

	private void createErrorLabels() {
		removeErrorLabel = new Label();
		errorMessageLabel = new Label();
		errorMessageLabel.setText("");
		removeErrorLabel.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				removeValidationMessage();
			}
		});
	}

	/**
	 * Adds the type name field with its label and the sub type option panel.
	 */
	private void addCustomTypePanel(Set<String> typeNames) {

		final Label typeLabel = new Label(LocaleConstant.TYPE_NAME);
		customDictionaryTypeField = new ComboBox<String>();
		if (!CollectionUtil.isEmpty(typeNames)) {
			customDictionaryTypeField.getStore().addAll(typeNames);
		}
		customDictionaryTypeField.setEditable(true);
		customDictionaryTypeField.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		customDictionaryTypeField.addValidator(new EmptyValidator<String>());
		// EmptyValidator rejects an empty name. The regex requires a leading letter followed by
		// letters, digits or underscores: Amount_2 passes, while 2Amount and my-type fail.
		customDictionaryTypeField.addValidator(new RegexMatcherValidator("[a-zA-Z][a-zA-Z0-9_]*",
				LocaleMessage.REGEX_DESCRIPTION_VALIDATION_MESSAGE));

		addValueChangeHandlers();

		Panel typePanel = new HorizontalPanel();
		typePanel.add(typeLabel);
		typePanel.add(customDictionaryTypeField);

		add(typePanel);
		add(dictionarySubTypeOptionPanel);

		WidgetUtil.setID(customDictionaryTypeField, "customDictionaryTypeField");
		// Adding style to the controls.
		typeLabel.addStyleName("SuggestCreateTypeLabel");
		typePanel.addStyleName("SuggestCreateTypePanel");
		customDictionaryTypeField.addStyleName("customDictionaryTypeStyle");
		dictionarySubTypeOptionPanel.addStyleName("dictionarySubTypeOptionPanelStyle");
	}

	private void addValueChangeHandlers() {
		customDictionaryTypeField.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				String typeName = event.getValue();
				// A null or empty value, or no known types, leaves the token area as it is.
				// Otherwise the area is cleared and the chosen type's tokens are shown as
				// read-only labels; there are none if the name is not a key. The editable fields
				// still held in dictionaryTextFields are then put back below the labels, so typed
				// tokens survive a change of type.
				if (!StringUtil.isNullOrEmpty(typeName) && !CollectionUtil.isEmpty(dictionaryTypes)) {
					Set<String> tokens = dictionaryTypes.get(typeName);
					prepareTokensPanel();
					if (!CollectionUtil.isEmpty(tokens)) {
						addTokensFieldPanel(tokens, false);
					}
					if (!CollectionUtil.isEmpty(dictionaryTextFields)) {
						// Each re-add wraps the existing field in a new row with a new close
						// button and registers another blur handler on it.
						addSpanTokenFieldPanel(dictionaryTextFields);
					}
					customBlockTypeScrollPanel.scrollToBottom();
				}
			}
		});
	}

	private void setStyles() {
		removeErrorLabel.addStyleName("removeBlockErrorButtonStyle");
		removeErrorLabel.addStyleName("cursorPointerStyle");
		errorMessageLabel.addStyleName("removeBlockErrorButtonLabelStyle");

		addStyleName("customDictionaryTypePanelStyle");
	}

	/**
	 * Clears the invalid marks set by the two message methods below. The add label, the error
	 * label and a blur on a non-empty token field all call it.
	 */
	protected void removeValidationMessage() {
		removeErrorLabel.removeStyleName("removeErrorButtonStyle");
		customBlockTypeScrollPanel.removeStyleName("invalidScroll");
		customBlockTypeScrollPanel.setTitle("");
	}

	protected void setEmptyTokenDefinedMessage() {
		removeErrorLabel.addStyleName("removeErrorButtonStyle");
		customBlockTypeScrollPanel.addStyleName("invalidScroll");
		customBlockTypeScrollPanel.setTitle(LocaleConstant.DICTIONARY_TOKEN_CANNOT_BE_EMPTY);
	}

	protected void setNoTokenDefinedMessage() {
		removeErrorLabel.addStyleName("removeErrorButtonStyle");
		customBlockTypeScrollPanel.addStyleName("invalidScroll");
		customBlockTypeScrollPanel.setTitle(LocaleConstant.ADD_DICTIONARY_TOKEN);
	}

	/**
	 * In editable mode a field is created for every token, including empty ones, and recorded in
	 * dictionaryTextFields. In read-only mode labels are made, null or empty tokens are skipped
	 * and nothing is recorded.
	 */
	protected void addTokensFieldPanel(final Collection<String> tokens, boolean modifiable) {
		if (!CollectionUtil.isEmpty(tokens)) {
			for (String token : tokens) {
				Panel tokenPanel = new HorizontalPanel();
				if (modifiable) {
					createModifiableTokens(token, tokenPanel, false);
					tokenPanel.addStyleName("dictionaryTokenPanelStyle");
					tokensPanel.add(tokenPanel);
				} else {
					if (!StringUtil.isNullOrEmpty(token)) {
						Label tokenLabel = new Label(token);
						tokenLabel.addStyleName("tokenLabelStyle");
						tokenPanel.add(tokenLabel);
						tokenPanel.addStyleName("dictionaryTokenPanelStyle");
						tokensPanel.add(tokenPanel);
					}
				}
			}
		}
	}
	
	private void addSpanTokenFieldPanel(final Collection<TextField> fields) {
		for (final TextField field : fields) {
			Panel panel = new HorizontalPanel();
			panel.add(field);
			addTokenField(panel, field);
			panel.addStyleName("dictionaryTokenPanelStyle");
			tokensPanel.add(panel);
		}
	}

	private void createModifiableTokens(String token, Panel panel, boolean flag) {
		final TextField field = createTokenField(token);
		panel.add(field);
		addTokenField(panel, field);
		dictionaryTextFields.add(field);
	}

	/**
	 * The blur handler only clears error marks and never sets them, so an empty field is reported
	 * only at the next validation. The close button removes the field from dictionaryTextFields as
	 * well as its row, so a closed token is neither validated nor returned.
	 */
	private void addTokenField(final Panel panel, final TextField field) {
		field.addBlurHandler(new BlurEvent.BlurHandler() {

			@Override
			public void onBlur(BlurEvent event) {
				if (!StringUtil.isNullOrEmpty(field.getValue())) {
					removeValidationMessage();
				}
			}
		});
		final Button closeButton = new Button();
		closeButton.addStyleName("closeBlockButton");
		closeButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				dictionaryTextFields.remove(field);
				panel.removeFromParent();
			}
		});
		panel.add(closeButton);
	}

	private TextField createTokenField(String token) {
		final TextField field = new TextField();
		if (!StringUtil.isNullOrEmpty(token)) {
			field.setValue(token);
		}
		field.addStyleName("tokenFieldStyle");
		return field;
	}

	public boolean isDictionaryFieldsValid() {
		// The checks run left to right and stop at the first failure. A failing name skips the
		// token check, and a failing token check skips the clash check, so only the first failure
		// gets marked.
		return customDictionaryTypeField.validate() && isDictionaryTokensValid() && validateDescriptionField();
	}

	/**
	 * Checks for a clash with nonDictionaryTypes, ignoring case: with DATE in that list, the name
	 * date is marked VALUE_TYPE_ALREADY_EXISTS and false is returned. A null name matches none, so
	 * it passes here.
	 */
	private boolean validateDescriptionField() {
		boolean valid = true;
		String typeName = customDictionaryTypeField.getValue();
		if (!CollectionUtil.isEmpty(nonDictionaryTypes)) {
			for (String type : nonDictionaryTypes) {
				if (type.equalsIgnoreCase(typeName)) {
					valid = false;
					break;
				}
			}
			if (!valid) {
				customDictionaryTypeField.markInvalid(LocaleMessage.VALUE_TYPE_ALREADY_EXISTS);
			}
		}
		return valid;
	}

	/**
	 * Returns true only when at least one editable field exists and none has a null or empty
	 * value. The first empty field ends the loop and shows the empty-token message; when there are
	 * no fields, the no-token message is shown instead.
	 */
	private boolean isDictionaryTokensValid() {
		boolean hasTokens = false;
		boolean emptyToken = false;

		if (!CollectionUtil.isEmpty(dictionaryTextFields)) {
			hasTokens = true;
			for (TextField field : dictionaryTextFields) {
				// Null fields are skipped; only an existing field with an empty value is invalid.
				if (null != field && StringUtil.isNullOrEmpty(field.getValue())) {
					hasTokens = false;
					emptyToken = true;
					break;
				}
			}
		}

		if (emptyToken) {
			setEmptyTokenDefinedMessage();
		} else if (!hasTokens) {
			setNoTokenDefinedMessage();
		}

		return hasTokens;
	}

	public String getCustomTypeName() {
		String name = customDictionaryTypeField.getValue();
		// Only non-empty values are trimmed; a null or empty value comes back unchanged.
		return !StringUtil.isNullOrEmpty(name) ? name.trim() : name;
	}

	/**
	 * Returns null when there are no editable fields. Otherwise it returns a TreeSet, so values
	 * come back sorted and without duplicates, with empty values dropped and no trimming: fields
	 * b, a, b and an empty field give a, b.
	 */
	public Collection<String> getDictionaryTokens() {
		Collection<String> tokens = null;
		if (!CollectionUtil.isEmpty(dictionaryTextFields)) {
			tokens = new TreeSet<String>();
			for (TextField field : dictionaryTextFields) {
				if (null != field && !StringUtil.isNullOrEmpty(field.getValue())) {
					tokens.add(field.getValue());
				}
			}
		}
		return tokens;
	}
}
