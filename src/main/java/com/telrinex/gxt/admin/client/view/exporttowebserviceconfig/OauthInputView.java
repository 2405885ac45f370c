/*
 * Shows the OAuth client-credentials form: access token URL, client id, client secret, a fixed
 * grant type and a choice of where the token is added. It also has a button to go on to export
 * details. Each edit to the four editable fields marks the batch class dirty and has the presenter
 * copy the values into its DTO. Each attach to the page makes the presenter push DTO values back
 * in through the setters. Those setters pass false to setValue, so loading does not fire change
 * events and start another save. The button validates the mandatory fields and asks the presenter
 * to add export details only when all four pass.
 */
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
import com.sencha.gxt.widget.core.client.form.Validator;

public class OauthInputView extends BatchClassInlineView<OauthInputPresenter> {

	interface Binder extends UiBinder<Widget, OauthInputView> {
		// Empty interface
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalLayoutContainer wseContainer;

	@UiField
	protected FieldSet oAuthConnectionFieldSet;

	@UiField
	protected MandatoryLabel accessTokenUrlLabel;

	@UiField
	protected TextField accessTokenUrlTextField;

	@UiField
	protected MandatoryLabel clientIdLabel;

	@UiField
	protected TextField clientIdTextField;

	@UiField
	protected MandatoryLabel clientSecretLabel;

	@UiField
	protected PasswordField clientSecretTextField;

	@UiField
	protected MandatoryLabel grantTypeLabel;
	
	@UiField
	protected MandatoryLabel addTokenToLabel;
	
	@UiField
	protected ComboBox addTokenToComboBox;
	
	@UiField
	protected TextField grantTypeTextField;

	@UiField
	protected Button wseAddExportDetailsButton;

	public OauthInputView() {
		initWidget(binder.createAndBindUi(this));
		initialiseConfigurationItems();
		setStyleNames();
		addHandler();
		addValidators();
	}
	
	@Override
	protected void onAttach() {
		// super.onAttach runs first so the widget is in the page before the presenter fills it.
		// This repeats on every attach, so showing the form again reloads the DTO values into it.
		super.onAttach();
		this.presenter.populateValuesFromDto();
	}

	private void setStyleNames() {
		oAuthConnectionFieldSet.addStyleName(WseStyleConstants.WSE_FIELD_SET_STYLE);
		wseAddExportDetailsButton.addStyleName(WseStyleConstants.WSE_BUTTON_STYLE);
		accessTokenUrlLabel.addStyleName(WseStyleConstants.WSE_BOLD_TXT_LABEL_STYLE);
		clientIdLabel.addStyleName(WseStyleConstants.WSE_BOLD_TXT_LABEL_STYLE);
		clientSecretLabel.addStyleName(WseStyleConstants.WSE_BOLD_TXT_LABEL_STYLE);
		grantTypeLabel.addStyleName(WseStyleConstants.WSE_BOLD_TXT_LABEL_STYLE);
		grantTypeLabel.addStyleName(WseStyleConstants.LEFT_MARGIN_30);
		addTokenToLabel.addStyleName(WseStyleConstants.WSE_BOLD_TXT_LABEL_STYLE);
		addTokenToLabel.addStyleName(WseStyleConstants.LEFT_MARGIN_30);
		clientIdTextField.addStyleName(WseStyleConstants.WSE_TEXT_FIELD_STYLE);
		accessTokenUrlTextField.addStyleName(WseStyleConstants.WSE_TEXT_FIELD_STYLE);
		clientSecretTextField.addStyleName(WseStyleConstants.WSE_TEXT_FIELD_STYLE);
		addTokenToComboBox.addStyleName(WseStyleConstants.WSE_TEXT_FIELD_STYLE);
		grantTypeTextField.addStyleName(WseStyleConstants.WSE_TEXT_FIELD_STYLE);
	}

	private void initialiseConfigurationItems() {
		oAuthConnectionFieldSet.setHeadingText(LocaleDictionary.getConstantValue("wse_oauth_config_header"));
		accessTokenUrlLabel.setLabelText(LocaleDictionary.getConstantValue("wse_access_token_url"));
		clientIdLabel.setLabelText(LocaleDictionary.getConstantValue("wse_client_id"));
		clientSecretLabel.setLabelText(LocaleDictionary.getConstantValue("wse_client_secret_label"));
		grantTypeLabel.setLabelText(LocaleDictionary.getConstantValue("wse_grant_type"));
		addTokenToLabel.setLabelText(LocaleDictionary.getConstantValue("wse_add_token_to_label"));
		wseAddExportDetailsButton.setText(LocaleDictionary.getConstantValue("wse_add_export_details_button"));
		// The grant type cannot be edited. The field is disabled and preset to the localized
		// client_credentials text, which getGrantType later reads back with getText.
		grantTypeTextField.setEnabled(false);
		// With editing off and forced selection on, the value can only be one of the
		// OAuthAddTokenTo entries added two lines below.
		addTokenToComboBox.setEditable(false);
		addTokenToComboBox.setForceSelection(true);
		addTokenToComboBox.add(OAuthAddTokenTo.getOAuthAddTokenToList());
		grantTypeTextField.setValue(LocaleDictionary.getConstantValue("client_credentials"));
	}
	
	private void addHandler() {
		addValueChangeHandler(accessTokenUrlTextField);
		addValueChangeHandler(clientIdTextField);
		addValueChangeHandler(clientSecretTextField);
		addValueChangeHandler(addTokenToComboBox);
		wseAddExportDetailsButton.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// Validation runs first so error markers show on each empty field. The isValid
				// called here is this view's own method, not the presenter's.
				validateFields();
				if (isValid()) {
					presenter.addExportDetails();
				}
			}
		});
	}
	
	/**
	 * Covers the same four fields as validate, in a different order. Both only mark the fields;
	 * the result is read separately through isValid.
	 */
	protected void validateFields() {
		accessTokenUrlTextField.validate();
		addTokenToComboBox.validate();
		clientIdTextField.validate();
		clientSecretTextField.validate();
	}

	private void addValueChangeHandler(Field<String> field) {
		field.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// Each change flags the batch class as unsaved and copies the current form values
				// into the DTO at once, so the DTO follows every edit.
				presenter.setBatchClassDirty(true);
				presenter.saveValuesInDTO();
			}
		});		
	}

	private void addValidators() {
		// Only these four fields are mandatory; the disabled grant type field gets no validator.
		accessTokenUrlTextField.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		clientIdTextField.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		clientSecretTextField.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		addTokenToComboBox.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
	}

	/**
	 * Resets the three text inputs only; the add-token-to selection and the fixed grant type keep
	 * their values.
	 */
	public void clear() {
		accessTokenUrlTextField.clear();
		clientIdTextField.clear();
		clientSecretTextField.clear();
	}

	public boolean isValid() {
		// Short-circuits on the first invalid field. For example, with an empty access token URL,
		// the client id, secret and combo are not checked.
		return accessTokenUrlTextField.isValid() && clientIdTextField.isValid() && clientSecretTextField.isValid()
				&& addTokenToComboBox.isValid();
	}

	public void validate() {
		accessTokenUrlTextField.validate();
		clientIdTextField.validate();
		clientSecretTextField.validate();
		addTokenToComboBox.validate();
	}

	public void markValid() {
		accessTokenUrlTextField.clearInvalid();
		clientIdTextField.clearInvalid();
		clientSecretTextField.clearInvalid();
		addTokenToComboBox.clearInvalid();
	}
	
	public String getClientId() {
		return clientIdTextField.getValue();
	}
	
	public String getAccessTokenUrl() {
		return accessTokenUrlTextField.getValue();
	}
	
	public String getClientSecret() {
		// Reads the secret through getPasswordValue rather than getValue, which pairs with
		// setPasswordValue in setClientSecret.
		return clientSecretTextField.getPasswordValue();
	}
	
	public String getGrantType() {
		return grantTypeTextField.getText();
	}
	
	public String getAddTokenTo() {
		return addTokenToComboBox.getValue();
	}

	public boolean isAddedToURL() {
		// Compares the combo value with the string form of the URL constant. A null value makes
		// equals return false, so no selection counts as not added to the URL.
		return OAuthAddTokenTo.URL.toString().equals(addTokenToComboBox.getValue());
	}
	
	public void setClientId(String clientId) {
		// Passing false sets the value without firing ValueChangeEvent, so loading from the DTO
		// neither marks the batch class dirty nor saves back. setText then updates the text shown
		// in the field.
		clientIdTextField.setValue(clientId, false);
		clientIdTextField.setText(clientId);
	}

	public void setClientSecret(String clientSecret) {
		clientSecretTextField.setPasswordValue(clientSecret);
	}

	public void setAccessTokenUrl(String accessTokenUrl) {
		accessTokenUrlTextField.setValue(accessTokenUrl, false);
		accessTokenUrlTextField.setText(accessTokenUrl);
	}

	public void setIsAddedTo(String addTokenTo) {
		// Uses the same event-free pattern as the text setters. isAddedToURL returns true only
		// when this string equals OAuthAddTokenTo.URL.toString().
		addTokenToComboBox.setValue(addTokenTo, false);
		addTokenToComboBox.setText(addTokenTo);
	}
}
