package com.telrinex.gxt.admin.client.view.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ChangeValidateRegexDirtyEvent;
import com.telrinex.gxt.admin.client.presenter.formatExtraction.FormatExtractionFetchNamedGroupPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.regexPool.RegexGroupSelectionGridView;
import com.telrinex.gxt.admin.client.view.regexbuilder.RegexBuilderView;
import com.telrinex.gxt.admin.client.widget.RegexComboBox;
import com.telrinex.gxt.admin.client.widget.RegexComboBoxHandler;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.widget.core.client.form.TextField;

/**
 * View for the regex pattern and group fields that fetch a named group. Edits are forwarded to the
 * presenter as they change.
 */
public class FormatExtractionFetchNamedGroupView extends BatchClassInlineView<FormatExtractionFetchNamedGroupPresenter> {

	/**
	 * Binder.
	 */
	interface Binder extends UiBinder<Widget, FormatExtractionFetchNamedGroupView> {
		// Binder.
	}

	/**
	 * Binder.
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * contains fetch named label.
	 */
	@UiField
	protected Label fetchNamedGroupLabel;

	/**
	 * contains regex pattern label.
	 */
	@UiField
	protected MandatoryLabel regexPatternLabel;

	/**
	 * contains regex group label.
	 */
	@UiField
	protected MandatoryLabel regexGroupLabel;

	/**
	 * contains regex pattern text field.
	 */
	@UiField(provided = true)
	protected RegexComboBox regexPatternTextField;

	/**
	 * contains regex group text field.
	 */
	@UiField
	protected TextField groupTextField;

	/**
	 * true when the regex pattern was last set from the regex pool or builder.
	 */
	private boolean isRegexPoolOrBuilderUsed = false;

	/**
	 * constructor.
	 */
	public FormatExtractionFetchNamedGroupView() {
		// regexPatternTextField is declared provided = true, so the binder uses the existing
		// instance. initialize() must have assigned it before createAndBindUi, or binding fails.
		initWidget(BINDER.createAndBindUi(this));
		setStyleName();
		initialiseTestPanelItems();
		addValidator();
		addValueChangeHandler();
	}

	@Override
	protected void onLoad() {
		super.onLoad();
	}

	@Override
	public void initialize() {
		regexPatternTextField = new RegexComboBox();
	}

	/**
	 * to add change handler to text field.
	 * 
	 */
	private void addValueChangeHandler() {
		// A pattern change counts as valid only if it directly follows a pool or builder
		// selection. Typed edits are marked invalid and mark regex validation dirty.
		regexPatternTextField.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				String message = LocaleDictionary.getMessageValue("format_extraction_regex_error");
				if (isRegexPoolOrBuilderUsed) {
					regexPatternTextField.clearInvalid();
					saveValuesInDTO(regexPatternTextField.getValue(), true);
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(false));
				} else {
					markInValid(message);
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(true));
				}
				// The flag is reset after every change, so one selection covers only the next
				// value change.
				isRegexPoolOrBuilderUsed = false;
			}
		});

		groupTextField.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				groupTextField.validate();
				// The group value is saved whatever the validation result, with isRegexUsed false.
				boolean isRegexUsed = false;
				saveValuesInDTO(groupTextField.getValue(), isRegexUsed);
			}
		});

	}

	/**
	 * This method is declared for sending values to presenter for saving.
	 */
	public void saveValuesInDTO(final String value, final boolean isRegexUsed) {
		presenter.saveValuesInDTO(value, isRegexUsed);
	}

	/**
	 * invalid check for text field.
	 * 
	 * @param message
	 */
	public void markInValid(final String message) {
		regexPatternTextField.forceInvalid(message);
	}

	public void markValid() {
		regexPatternTextField.clearInvalid();
	}

	/***
	 * This method is declared for adding validators.
	 */
	private void addValidator() {
		regexPatternTextField.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("format_extraction_empty_message")));
		groupTextField.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("format_extraction_empty_message")));
	}

	/***
	 * This method is declared for initializing the labels.
	 */
	private void initialiseTestPanelItems() {
		fetchNamedGroupLabel.setText(LocaleDictionary.getConstantValue("format_extraction_fetch_named_group_label"));
		regexPatternLabel.setLabelText(LocaleDictionary.getConstantValue("regex_pattern"));
		regexGroupLabel.setLabelText(LocaleDictionary.getConstantValue("regex_group"));
	}

	/***
	 * This method is declared for adding style names to different fields.
	 */
	private void setStyleName() {
		fetchNamedGroupLabel.addStyleName("fetchNamedGroupLabel");
		regexPatternLabel.addStyleName("boldCss");
		regexPatternTextField.addStyleName("inboxField1");
		regexGroupLabel.addStyleName("boldCss");
		regexPatternLabel.addStyleName("subLabel1");
		regexGroupLabel.addStyleName("subLabel");
		groupTextField.addStyleName("inboxField2");
		regexPatternTextField.setWidth("175");
		groupTextField.setWidth("175");
	}

	/***
	 * This method is declared for validating all the fields.
	 */
	public void validate() {
		regexPatternTextField.validate();
		groupTextField.validate();
	}

	/***
	 * This method is declared for settign values to the text fields in view.
	 * 
	 * @param pattern String
	 * @param group String
	 */
	public void setTextFieldValues(final String pattern, final String group) {
		regexPatternTextField.setValue(pattern);
		groupTextField.setValue(group);
	}

	/***
	 * This method is declared for clearing the values of all the fields in the view.
	 */
	public void clearTextFields() {
		regexPatternTextField.clear();
		groupTextField.clear();
	}

	/***
	 * This method is declared for checking validation of fields.
	 * 
	 * @return boolean denoting all fields are valid or not
	 */
	public boolean isValid() {
		boolean isValidFlag = true;

		// validate() runs first so that both fields show their error marks even when the pattern
		// is already invalid.
		validate();
		isValidFlag = isValidFlag && regexPatternTextField.isValid();
		isValidFlag = isValidFlag && groupTextField.isValid();

		return isValidFlag;
	}

	/***
	 * This method is declared for removing invalid marks from all the fields in the view.
	 */
	public void clearInvalid() {
		regexPatternTextField.clearInvalid();
		groupTextField.clearInvalid();
	}

	public String getRegexPattern() {
		return regexPatternTextField.getValue();
	}

	public void setComponents(final RegexBuilderView regexBuilderView, final RegexGroupSelectionGridView regexGroupSelectionView) {
		regexPatternTextField.setComponents(regexBuilderView, regexGroupSelectionView);
		regexPatternTextField.setRegexComboBoxHandler(new RegexComboBoxHandler() {

			@SuppressWarnings("rawtypes")
			@Override
			public void onRegexSelect(final String value, final Object item, final ValueProvider valueProvider) {
				// The flag is set before the text is applied, so a value change fired while
				// applying the selection is treated as coming from the pool or builder.
				isRegexPoolOrBuilderUsed = true;
				regexPatternTextField.setText(value);
				regexPatternTextField.finishEditing();
				regexPatternTextField.validate();
				presenter.clearValidateRequired(regexPatternTextField);
			}
		});
	}

	public boolean isRegexValid() {
		// Besides returning the result, this marks the field invalid when it fails.
		return regexPatternTextField.validate();
	}

}
