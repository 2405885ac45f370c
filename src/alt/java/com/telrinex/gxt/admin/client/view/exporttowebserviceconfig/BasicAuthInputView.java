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
 * The Class BasicAuthInputView.
 * 
 */
public class BasicAuthInputView extends BatchClassInlineView<BasicAuthInputPresenter> {

	/**
	 * The Interface Binder.
	 * 
	 */
	interface Binder extends UiBinder<Widget, BasicAuthInputView> {
	}

	/** The Constant binder. */
	private static final Binder binder = GWT.create(Binder.class);

	/** The wse details container. */
	@UiField
	protected VerticalLayoutContainer wseDetailsContainer;

	/** The wse details field set. */
	@UiField
	protected FieldSet wseDetailsFieldSet;

	/** The wse username text field. */
	@UiField
	protected TextField wseUsernameTextField;

	/** The wse username label. */
	@UiField
	protected MandatoryLabel wseUsernameLabel;

	/** The wse password text field. */
	@UiField
	protected PasswordField wsePasswordTextField;

	/** The wse password label. */
	@UiField
	protected MandatoryLabel wsePasswordLabel;

	/** The wse add export details button. */
	@UiField
	protected Button wseAddExportDetailsButton;

	/**
	 * Instantiates a new basic auth input view.
	 */
	public BasicAuthInputView() {
		// Binding must run first: the @UiField widgets used by the setup calls below stay null
		// until createAndBindUi fills them.
		initWidget(binder.createAndBindUi(this));
		initialiseConfigurationItems();
		setStyleNames();
		addHandler();
		addValidators();
	}

	/*
	 * (non-Javadoc)
	 * @see com.google.gwt.user.client.ui.Widget#onAttach()
	 */
	@Override
	protected void onAttach() {
		// The fields are reloaded from the DTO on every attach, so showing the view again replaces
		// any unsaved text with the stored values.
		super.onAttach();
		presenter.populateValuesFromDto();
	}

	/**
	 * Initialises configuration items.
	 */
	private void initialiseConfigurationItems() {
		wseUsernameLabel.setLabelText(LocaleDictionary.getConstantValue("wse_username_label"));
		wsePasswordLabel.setLabelText(LocaleDictionary.getConstantValue("wse_password_label"));
		wseDetailsFieldSet.setHeading(LocaleDictionary.getConstantValue("wse_service_details"));
		wseAddExportDetailsButton.setText(LocaleDictionary.getConstantValue("wse_add_export_details_button"));
	}

	/**
	 * Sets the style names.
	 */
	private void setStyleNames() {
		wseDetailsFieldSet.addStyleName("wseFieldSet");
		wseUsernameLabel.addStyleName("boldTxt wseLabel");
		wsePasswordLabel.addStyleName("boldTxt wseLabel");
		wseUsernameTextField.addStyleName("wseTextField");
		wsePasswordTextField.addStyleName("wseTextField");
		wseAddExportDetailsButton.addStyleName("wseButton");
	}

	/**
	 * Adds the handler.
	 */
	private void addHandler() {
		addValueChangeHandler(wseUsernameTextField);
		addValueChangeHandler(wsePasswordTextField);
		wseAddExportDetailsButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// validate() puts the error markers on empty fields. Export details are added only
				// when both the username and the password are non-empty.
				validate();

				if (isValid()) {
					presenter.addExportDetails();
				}
			}
		});
	}

	/**
	 * Adds the validators.
	 */
	private void addValidators() {
		wseUsernameTextField.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		wsePasswordTextField.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
	}

	/**
	 * Gets the username.
	 * 
	 * @return the username
	 */
	public String getUsername() {
		return wseUsernameTextField.getValue();
	}

	/**
	 * Gets the password.
	 * 
	 * @return the password
	 */
	public String getPassword() {
		return wsePasswordTextField.getPasswordValue();
	}

	/**
	 * Sets the username.
	 * 
	 * @param username
	 *            the new username
	 */
	public void setUsername(final String username) {
		// Passing false fires no ValueChangeEvent. Loading a value therefore does not mark the
		// batch class dirty or write back into the DTO. setText keeps the shown text in step with
		// the value.
		wseUsernameTextField.setValue(username, false);
		wseUsernameTextField.setText(username);
	}

	/**
	 * Sets the password.
	 * 
	 * @param password
	 *            the new password
	 */
	public void setPassword(final String password) {
		wsePasswordTextField.setPasswordValue(password);
	}

	/**
	 * Clears both the fields.
	 */
	public void clear() {
		wseUsernameTextField.clear();
		wsePasswordTextField.clear();
	}

	/**
	 * Checks if the fields are valid.
	 * 
	 * @return true, if is valid
	 */
	public boolean isValid() {
		// Because && short-circuits, the password field is not checked when the username already
		// fails.
		return wseUsernameTextField.isValid() && wsePasswordTextField.isValid();
	}

	/**
	 * Validates the fields.
	 */
	public void validate() {
		wseUsernameTextField.validate();
		wsePasswordTextField.validate();
	}

	/**
	 * Marks the fields as valid.
	 */
	public void markValid() {
		wseUsernameTextField.clearInvalid();
		wsePasswordTextField.clearInvalid();
	}

	/**
	 * Adds the value change handler.
	 * 
	 * @param field
	 *            the field
	 */
	private void addValueChangeHandler(final Field<String> field) {
		field.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// Any edit to either field marks the batch class dirty and saves both fields into
				// the DTO straight away.
				presenter.setBatchClassDirty(true);
				presenter.saveValuesInDTO();
			}
		});
	}

}
