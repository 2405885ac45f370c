package com.telrinex.gxt.admin.client.view.exporttowebserviceconfig;

import com.telrinex.dcma.shared.enums.OAuthAddTokenTo;
import com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig.OauthInputPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.PasswordField;
import com.telrinex.gxt.core.client.ui.widget.TextField;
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

/**
 * The Class OauthInputView for Export To Web Service configuration of OAuth Input Details.
 * 
 */
public class OauthInputView extends BatchClassInlineView<OauthInputPresenter> {

	/** The Interface Binder. */
	interface Binder extends UiBinder<Widget, OauthInputView> {
	}

	/** The Constant binder. */
	private static final Binder binder = GWT.create(Binder.class);

	/** The vertical layout container wse container. */
	@UiField
	protected VerticalLayoutContainer wseContainer;

	/** The field set o auth connection field set. */
	@UiField
	protected FieldSet oAuthConnectionFieldSet;

	/** The mandatory label access token url label. */
	@UiField
	protected MandatoryLabel accessTokenUrlLabel;

	/** The text field access token url text field. */
	@UiField
	protected TextField accessTokenUrlTextField;

	/** The mandatory label client id label. */
	@UiField
	protected MandatoryLabel clientIdLabel;

	/** The text field client id text field. */
	@UiField
	protected TextField clientIdTextField;

	/** The mandatory label client secret label. */
	@UiField
	protected MandatoryLabel clientSecretLabel;

	/** The password field client secret text field. */
	@UiField
	protected PasswordField clientSecretTextField;

	/** The mandatory label grant type label. */
	@UiField
	protected MandatoryLabel grantTypeLabel;
	
	/** The mandatory label add token to label. */
	@UiField
	protected MandatoryLabel addTokenToLabel;

	/** The combo box add token to combo box. */
	@UiField
	protected ComboBox addTokenToComboBox;

	/** The text field grant type text field. */
	@UiField
	protected TextField grantTypeTextField;

	/** The button wse add export details button. */
	@UiField
	protected Button wseAddExportDetailsButton;

	/**
	 * Creates an instance of View class.
	 */
	public OauthInputView() {
		// The @UiField widgets stay null until createAndBindUi binds them, so this call must come
		// before every step below that uses them.
		initWidget(binder.createAndBindUi(this));
		initialiseConfigurationItems();
		setStyleNames();
		addHandler();
		addValidators();
	}

	@Override
	protected void onAttach() {
		super.onAttach();
		// Field values are refilled from the DTO on every attach, so reopening the view shows the
		// stored values rather than earlier edits.
		this.presenter.populateValuesFromDto();
	}

	/**
	 * Sets the style names.
	 */
	private void setStyleNames() {
		oAuthConnectionFieldSet.addStyleName("wseFieldSet");
		wseAddExportDetailsButton.addStyleName("wseButton");
		accessTokenUrlLabel.addStyleName("boldTxt wseLabel");
		clientIdLabel.addStyleName("boldTxt wseLabel");
		clientSecretLabel.addStyleName("boldTxt wseLabel");
		grantTypeLabel.addStyleName("boldTxt wseLabel");
		grantTypeLabel.addStyleName("leftMargin_30");
		addTokenToLabel.addStyleName("boldTxt wseLabel");
		addTokenToLabel.addStyleName("leftMargin_30");
		clientIdTextField.addStyleName("wseTextField");
		accessTokenUrlTextField.addStyleName("wseTextField");
		clientSecretTextField.addStyleName("wseTextField");
		addTokenToComboBox.addStyleName("wseTextField");
		grantTypeTextField.addStyleName("wseTextField");
	}

	/**
	 * This method initialise all the items such as text field, table, buttons, etc. on the configuration.
	 */
	private void initialiseConfigurationItems() {
		oAuthConnectionFieldSet.setHeading(LocaleDictionary.getConstantValue("wse_oauth_config_header"));
		accessTokenUrlLabel.setLabelText(LocaleDictionary.getConstantValue("wse_access_token_url"));
		clientIdLabel.setLabelText(LocaleDictionary.getConstantValue("wse_client_id"));
		clientSecretLabel.setLabelText(LocaleDictionary.getConstantValue("wse_client_secret_label"));
		grantTypeLabel.setLabelText(LocaleDictionary.getConstantValue("wse_grant_type"));
		addTokenToLabel.setLabelText(LocaleDictionary.getConstantValue("wse_add_token_to_label"));
		wseAddExportDetailsButton.setText(LocaleDictionary.getConstantValue("wse_add_export_details_button"));
		// The grant type is fixed to the "client_credentials" constant set below; the field is
		// disabled so the user cannot change it.
		grantTypeTextField.setEnabled(false);
		addTokenToComboBox.setEditable(false);
		// Together with setEditable(false), this allows only values from the OAuthAddTokenTo list,
		// so free text never reaches the DTO.
		addTokenToComboBox.setForceSelection(true);
		addTokenToComboBox.add(OAuthAddTokenTo.getOAuthAddTokenToList());
		grantTypeTextField.setValue(LocaleDictionary.getConstantValue("client_credentials"));
	}

	/**
	 * Adds the handler.
	 */
	private void addHandler() {
		// The disabled grant type field gets no handler. Every other change marks the batch class
		// dirty and writes all values back to the DTO.
		addValueChangeHandler(accessTokenUrlTextField);
		addValueChangeHandler(clientIdTextField);
		addValueChangeHandler(clientSecretTextField);
		addValueChangeHandler(addTokenToComboBox);

		wseAddExportDetailsButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// All four fields are validated first so that every empty field shows its error,
				// not just the first one that isValid() stops at.
				validateFields();
				if (isValid()) {
					presenter.addExportDetails();
				}
			}
		});
	}

	/**
	 * Validates all the fields present on a Export to Web Service Config Tab View.
	 */
	protected void validateFields() {
		this.accessTokenUrlTextField.validate();
		this.addTokenToComboBox.validate();
		this.clientIdTextField.validate();
		this.clientSecretTextField.validate();
	}

	/**
	 * Adds the ValueChangeHandler to the passed Textfield.
	 *
	 * @param textfield
	 *            the textfield
	 */
	private void addValueChangeHandler(final Field<String> textfield) {
		textfield.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// The batch class is marked dirty before the values are copied into the DTO.
				presenter.setBatchClassDirty(true);
				presenter.saveValuesInDTO();
			}
		});
	}

	/**
	 * Adds the validators.
	 */
	private void addValidators() {
		accessTokenUrlTextField.addValidator(new EmptyValueValidator(LocaleDictionary
				.getConstantValue("empty_field_error")));
		clientIdTextField.addValidator(new EmptyValueValidator(LocaleDictionary
				.getConstantValue("empty_field_error")));
		clientSecretTextField.addValidator(new EmptyValueValidator(LocaleDictionary
				.getConstantValue("empty_field_error")));
		addTokenToComboBox.addValidator(new EmptyValueValidator(LocaleDictionary
				.getConstantValue("empty_field_error")));
	}

	/**
	 * Clears all the values present in the oauth INPUT TAB.
	 */
	public void clear() {
		// Only the three text fields are cleared; the add-token-to choice and the fixed grant type
		// keep their values.
		accessTokenUrlTextField.clear();
		clientIdTextField.clear();
		clientSecretTextField.clear();
	}

	/**
	 * Determines whether is valid or not present in the OAuth Detail Tab.
	 *
	 * @return true, if is valid
	 */
	public boolean isValid() {
		// The && chain stops at the first invalid field and does not mark the later ones; use
		// validate() or validateFields() to show every error.
		return accessTokenUrlTextField.isValid() && clientIdTextField.isValid() && clientSecretTextField.isValid()
				&& addTokenToComboBox.isValid();
	}

	/**
	 * Validates.
	 */
	public void validate() {
		accessTokenUrlTextField.validate();
		clientIdTextField.validate();
		clientSecretTextField.validate();
		addTokenToComboBox.validate();
	}

	/**
	 * Clears the validations.
	 */
	public void markValid() {
		accessTokenUrlTextField.clearInvalid();
		clientIdTextField.clearInvalid();
		clientSecretTextField.clearInvalid();
		addTokenToComboBox.clearInvalid();
	}

	/**
	 * Gets the client id.
	 * 
	 * @return the client id
	 */
	public String getClientId() {
		return clientIdTextField.getValue();
	}

	/**
	 * Gets the access token url.
	 * 
	 * @return the access token url
	 */
	public String getAccessTokenUrl() {
		return accessTokenUrlTextField.getValue();
	}

	/**
	 * Gets the client secret.
	 * 
	 * @return the client secret
	 */
	public String getClientSecret() {
		// The secret is read through getPasswordValue, the counterpart of setPasswordValue in
		// setClientSecret, not through getValue.
		return clientSecretTextField.getPasswordValue();
	}
	
	/**
	 * Gets the grant type.
	 * 
	 * @return the grant type
	 */
	public String getGrantType() {
		// This uses getText because the value is only ever set in initialiseConfigurationItems and
		// the disabled field never edits it.
		return grantTypeTextField.getText();
	}

	/**
	 * Gets the access token add to type.
	 *
	 * @return the access token add to type
	 */
	public String getAddTokenTo() {
		return addTokenToComboBox.getValue();
	}

	/**
	 * Checks if is added to URL.
	 *
	 * @return true, if is added to URL
	 */
	public boolean isAddedToURL() {
		// This is true only when the combo value equals OAuthAddTokenTo.URL.toString(); a null or
		// empty selection gives false.
		return (OAuthAddTokenTo.URL.toString().equals(addTokenToComboBox.getValue()));
	}

	/**
	 * Sets the client id.
	 * 
	 * @param clientId
	 *            the client id to set
	 */
	public void setClientId(String clientId) {
		// Passing false fires no ValueChangeEvent, so loading from the DTO neither marks the batch
		// class dirty nor saves back; setText updates the shown text.
		clientIdTextField.setValue(clientId, false);
		clientIdTextField.setText(clientId);
	}

	/**
	 * Sets the client secret.
	 * 
	 * @param clientSecret
	 *            the client secret to set
	 */
	public void setClientSecret(String clientSecret) {
		clientSecretTextField.setPasswordValue(clientSecret);
	}

	/**
	 * Sets the access token url.
	 * 
	 * @param accessTokenUrl
	 *            the access token url to set
	 */
	public void setAccessTokenUrl(String accessTokenUrl) {
		accessTokenUrlTextField.setValue(accessTokenUrl, false);
		accessTokenUrlTextField.setText(accessTokenUrl);
	}

	/**
	 * Sets the access token add to type.
	 *
	 * @param addTokenTo
	 *            the add token to
	 */
	public void setIsAddedTo(String addTokenTo) {
		// As with the text fields, the change is applied without firing the handler that marks the
		// batch class dirty.
		addTokenToComboBox.setValue(addTokenTo, false);
		addTokenToComboBox.setText(addTokenTo);
	}

}
