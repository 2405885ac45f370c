package com.telrinex.gxt.admin.client.view.exporttowebserviceconfig;

import com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig.BasicAuthInputPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.PasswordField;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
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
import com.sencha.gxt.widget.core.client.form.Field;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.TextField;

/**
 * <code>BasicAuthInputView</code> extends the BatchClassInlineView.
 * 
 */
public class BasicAuthInputView extends BatchClassInlineView<BasicAuthInputPresenter> {

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * The primary container.
	 */
	@UiField
	protected VerticalLayoutContainer wseDetailsContainer;

	/**
	 * The field set for authentication details.
	 */
	@UiField
	protected FieldSet wseDetailsFieldSet;

	/**
	 * The Text field for username.
	 */
	@UiField
	protected TextField wseUsernameTextField;

	/**
	 * The Mandatory label.
	 */
	@UiField
	protected MandatoryLabel wseUsernameLabel;

	/**
	 * The password field.
	 */
	@UiField
	protected PasswordField wsePasswordTextField;

	/**
	 * The Mandatory label.
	 */
	@UiField
	protected MandatoryLabel wsePasswordLabel;

	/**
	 * The button for adding the export details.
	 */
	@UiField
	protected Button wseAddExportDetailsButton;

	/**
	 * Constructor.
	 */
	public BasicAuthInputView() {
		// createAndBindUi must run first, because every @UiField stays null until it does. The
		// setup steps after it all use those fields.
		initWidget(binder.createAndBindUi(this));
		initialiseConfigurationItems();
		setStyleNames();
		addHandler();
		addValidators();
	}

	/**
	 * Populates the view values from the DTO when the widget is attached.
	 * 
	 */
	@Override
	protected void onAttach() {
		super.onAttach();
		// Runs on every attach, so each time the view is shown the fields are reloaded from the
		// DTO. The presenter is only used after the superclass attach has finished.
		presenter.populateValuesFromDto();
	}

	private void initialiseConfigurationItems() {
		wseUsernameLabel.setLabelText(LocaleDictionary.getConstantValue("wse_username_label"));
		wsePasswordLabel.setLabelText(LocaleDictionary.getConstantValue("wse_password_label"));
		wseDetailsFieldSet.setHeadingText(LocaleDictionary.getConstantValue("wse_service_details"));
		wseAddExportDetailsButton.setText(LocaleDictionary.getConstantValue("wse_add_export_details_button"));
	}

	private void setStyleNames() {
		wseDetailsFieldSet.addStyleName("wseFieldSet");
		wseUsernameLabel.addStyleName("boldTxt wseLabel");
		wsePasswordLabel.addStyleName("boldTxt wseLabel");
		wseUsernameTextField.addStyleName("wseTextField");
		wsePasswordTextField.addStyleName("wseTextField");
		wseAddExportDetailsButton.addStyleName("wseButton");
	}

	private void addHandler() {
		addValueChangeHandler(wseUsernameTextField);
		addValueChangeHandler(wsePasswordTextField);
		wseAddExportDetailsButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// validate() marks both empty fields at once, so the user sees every error and not
				// only the first.
				validate();
				// The export details are added only when both the username and the password are
				// non-empty.
				if (isValid()) {
					presenter.addExportDetails();
				}
			}
		});
	}

	private void addValidators() {
		wseUsernameTextField.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		wsePasswordTextField.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
	}

	/**
	 * @return the username entered based on {@link TextField#getValue()}.
	 */
	public String getUsername() {
		return wseUsernameTextField.getValue();
	}

	/**
	 * @return the password entered based on {@link PasswordField#getPasswordValue()}.
	 */
	public String getPassword() {
		return wsePasswordTextField.getPasswordValue();
	}

	/**
	 * @param username is the username to set based on {@link TextField#setValue(String)} and {@link TextField#setText(String)}.
	 */
	public void setUsername(final String username) {
		// Passing false fires no ValueChangeEvent, so loading a value from the DTO neither marks
		// the batch class dirty nor saves back into the DTO. setText also updates the displayed
		// text.
		wseUsernameTextField.setValue(username, false);
		wseUsernameTextField.setText(username);
	}

	/**
	 * @param password the password to set based on {@link PasswordField#setPasswordValue(String)}.
	 */
	public void setPassword(final String password) {
		wsePasswordTextField.setPasswordValue(password);
	}

	/**
	 * Used to reset the input controls.
	 */
	public void clear() {
		wseUsernameTextField.clear();
		wsePasswordTextField.clear();
	}

	/**
	 * @return boolean: whether all the views are valid based on {@link Field#isValid()}.
	 */
	public boolean isValid() {
		// This is short-circuited, so the password is not checked while the username is invalid.
		// Use validate() to flag both.
		return wseUsernameTextField.isValid() && wsePasswordTextField.isValid();
	}

	/**
	 * Used to validate the views for fields based on {@link Field#validate()}.
	 */
	public void validate() {
		wseUsernameTextField.validate();
		wsePasswordTextField.validate();
	}

	/**
	 * Used to mark all the fields valid based on {@link Field#clearInvalid()}.
	 */
	public void markValid() {
		wseUsernameTextField.clearInvalid();
		wsePasswordTextField.clearInvalid();
	}

	/**
	 * This method is used to add the Value change handler to {@link Field#addValueChangeHandler(ValueChangeHandler)}.
	 * 
	 * @param textField is used for adding value changed handler.
	 */
	private void addValueChangeHandler(final Field<String> textField) {
		textField.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// Any committed edit to either field marks the batch class dirty and copies both
				// values into the DTO.
				presenter.setBatchClassDirty(true);
				presenter.saveValuesInDTO();
			}
		});
	}

	/**
	 * Declaring the UIBinder.
	 * 
	 */
	interface Binder extends UiBinder<Widget, BasicAuthInputView> {

	}

}
