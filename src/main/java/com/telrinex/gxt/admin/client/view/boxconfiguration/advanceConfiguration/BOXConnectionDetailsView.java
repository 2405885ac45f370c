package com.telrinex.gxt.admin.client.view.boxconfiguration.advanceConfiguration;

import com.telrinex.dcma.shared.dto.BoxConnectionDTO;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.boxConfigurationEvents.ChangeDependentViewStylesEvent;
import com.telrinex.gxt.admin.client.event.boxConfigurationEvents.VerifyBoxConnectionDetailsEvent;
import com.telrinex.gxt.admin.client.i18n.boxconstants.BOXConnectionType;
import com.telrinex.gxt.admin.client.i18n.boxconstants.BoxConnectionEnvironment;
import com.telrinex.gxt.admin.client.presenter.boxConfiguration.advanceConfiguration.BOXConnectionDetailsPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomComboBox;
import com.telrinex.gxt.core.client.ui.widget.KeyValueTextArea;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.MultiSelectSuggestionBox;
import com.telrinex.gxt.core.client.ui.widget.PasswordField;
import com.telrinex.gxt.core.client.ui.widget.TextField;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.PropertyEditor;
import com.sencha.gxt.widget.core.client.form.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Inline view of the BOX connection of a mapping: its name, its environment and its credentials. The production
 * environment ("0") takes the key based credentials, the test environment a developer token. The verify button tests the
 * connection; the result is shown as online or offline.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BOXConnectionDetailsView extends BatchClassInlineView<BOXConnectionDetailsPresenter> {

	interface Binder extends UiBinder<Widget, BOXConnectionDetailsView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	/** Style of the status label of a verified connection. */
	private static final String CSS_ONLINE = "boxConnectionOnline";

	/** Style of the status label of a connection not verified. */
	private static final String CSS_OFFLINE = "boxConnectionOffline";

	@UiField
	protected FieldSet boxConnectionDetailsFieldSet;

	@UiField
	protected MandatoryLabel connectionNameLabel;

	@UiField
	protected CustomComboBox connectionNameComboBox;

	@UiField
	protected MandatoryLabel connectionEnvironmentLabel;

	@UiField
	protected CustomComboBox connectionEnvironmentComboBox;

	/** Holds the key based credentials of the production environment. */
	@UiField
	protected VerticalLayoutContainer productionDetailsContainer;

	@UiField
	protected MandatoryLabel clientIDLabel;

	@UiField
	protected TextField clientIDTextField;

	@UiField
	protected MandatoryLabel clientSecretLabel;

	@UiField
	protected PasswordField clientSecretTextField;

	@UiField
	protected MandatoryLabel privateKeyFilePathLabel;

	@UiField
	protected TextField privateKeyFilePathTextField;

	@UiField
	protected Label privateKeyPasswordLabel;

	@UiField
	protected PasswordField privateKeyPasswordTextField;

	@UiField
	protected MandatoryLabel publicKeyIDLabel;

	@UiField
	protected TextField publicKeyIDTextField;

	@UiField
	protected MandatoryLabel enterpriseIDLabel;

	@UiField
	protected TextField enterpriseIDTextField;

	@UiField
	protected Label userIDLabel;

	/** The BOX user ID, which may be taken from the batch through suggestions. */
	@UiField(provided = true)
	protected MultiSelectSuggestionBox userIDSuggestionBox;

	@UiField
	protected Label userNameLabel;

	@UiField
	protected TextField userNameTextField;

	/** Holds the developer token of the test environment. */
	@UiField
	protected VerticalLayoutContainer testDetailsContainer;

	@UiField
	protected MandatoryLabel developerTokenLabel;

	@UiField
	protected PasswordField developerTokenTextField;

	@UiField
	protected Button verifyButton;

	@UiField
	protected Label connectionStatusLabel;

	public BOXConnectionDetailsView() {
		initWidget(binder.createAndBindUi(this));
		setLabels();
		addValidators();
		populateEnvironmentStore();
		addHandlers();
		// A new view starts as not verified. Only setOnline changes that.
		setOffline();
	}

	@Override
	public void initialize() {
		// provided field: created before the binder runs.
		final List<String> suggestionTokens = new ArrayList<String>();
		suggestionTokens.add("$");
		// The empty validator list leaves the user ID unchecked; it is also not part of isValid.
		userIDSuggestionBox = new MultiSelectSuggestionBox(new ArrayList<Validator<String>>(), suggestionTokens, new KeyValueTextArea(
				null, suggestionTokens), true);
	}

	private void setLabels() {
		boxConnectionDetailsFieldSet.setHeadingText(LocaleDictionary.getConstantValue("box_connection_details_label"));
		connectionNameLabel.setLabelText(LocaleDictionary.getConstantValue("box_connection_name_label"));
		connectionEnvironmentLabel.setLabelText(LocaleDictionary.getConstantValue("box_connection_environment_label"));
		clientIDLabel.setLabelText(LocaleDictionary.getConstantValue("box_client_id_label"));
		clientSecretLabel.setLabelText(LocaleDictionary.getConstantValue("box_client_secret_label"));
		privateKeyFilePathLabel.setLabelText(LocaleDictionary.getConstantValue("box_private_key_label"));
		privateKeyPasswordLabel.setText(LocaleDictionary.getConstantValue("box_private_key_password_label"));
		publicKeyIDLabel.setLabelText(LocaleDictionary.getConstantValue("box_public_key_id_label"));
		enterpriseIDLabel.setLabelText(LocaleDictionary.getConstantValue("box_enterprise_id_label"));
		userIDLabel.setText(LocaleDictionary.getConstantValue("box_user_id_label"));
		userNameLabel.setText(LocaleDictionary.getConstantValue("box_user_name_label"));
		developerTokenLabel.setLabelText(LocaleDictionary.getConstantValue("box_developer_token_label"));
		verifyButton.setText(LocaleDictionary.getConstantValue("box_verify_connection_label"));
		// The environment can only be one of the listed display values.
		connectionEnvironmentComboBox.setEditable(false);
		connectionEnvironmentComboBox.setForceSelection(true);
		// the name of a new connection is typed, not one of the list: the text is the value, kept when the field is left.
		connectionNameComboBox.setPropertyEditor(new PropertyEditor<String>() {

			@Override
			public String parse(final CharSequence text) {
				// Null stays null and any typed text is kept as the value. For example, "Archive "
				// stays "Archive " here and is trimmed by getBoxConnectionName.
				return null == text ? null : text.toString();
			}

			@Override
			public String render(final String object) {
				return null == object ? "" : object;
			}
		});
	}

	private void addValidators() {
		final String message = LocaleDictionary.getConstantValue("empty_field_error");
		connectionNameComboBox.addValidator(new EmptyValueValidator(message));
		connectionEnvironmentComboBox.addValidator(new EmptyValueValidator(message));
		// The raw cast lets the same validator type be added to these text fields; the class
		// suppresses the raw and unchecked warnings.
		clientIDTextField.addValidator((Validator) new EmptyValueValidator(message));
		clientSecretTextField.addValidator((Validator) new EmptyValueValidator(message));
		privateKeyFilePathTextField.addValidator((Validator) new EmptyValueValidator(message));
		publicKeyIDTextField.addValidator((Validator) new EmptyValueValidator(message));
		enterpriseIDTextField.addValidator((Validator) new EmptyValueValidator(message));
		developerTokenTextField.addValidator((Validator) new EmptyValueValidator(message));
	}

	private void populateEnvironmentStore() {
		// The combo box holds display values. getValueToBeUsed maps a choice back to its
		// environment value.
		connectionEnvironmentComboBox.add(BoxConnectionEnvironment.getDisplayValues());
	}

	private void addHandlers() {
		connectionEnvironmentComboBox.addSelectionHandler(new SelectionHandler<String>() {

			@Override
			public void onSelection(final SelectionEvent<String> event) {
				// The selected item is a display value, so it is turned into the environment value
				// before the widgets are chosen.
				showEnvironmentWidgets(BoxConnectionEnvironment.getValueToBeUsed(event.getSelectedItem()));
				markModified();
			}
		});
		connectionNameComboBox.addSelectionHandler(new SelectionHandler<String>() {

			@Override
			public void onSelection(final SelectionEvent<String> event) {
				// choosing an existing connection shows its stored details.
				final BoxConnectionDTO connection = findConnection(event.getSelectedItem());
				if (null != connection) {
					setValues(connection);
				}
				// Any selection, found or not, makes the connection unverified and the batch class
				// dirty.
				markModified();
			}
		});
		verifyButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// validate marks the fields first. The verify event fires only when all required
				// fields are given.
				validate();
				if (isValid()) {
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new VerifyBoxConnectionDetailsEvent());
				}
			}
		});
	}

	/**
	 * A change of the connection makes it unverified and the batch class dirty.
	 */
	private void markModified() {
		setOffline();
		presenter.setBatchClassDirty(true);
	}

	private BoxConnectionDTO findConnection(final String connectionName) {
		BoxConnectionDTO found = null;
		final List<BoxConnectionDTO> connections = presenter.getConnectionList();
		// A null list or a null name finds nothing.
		if (null != connections && null != connectionName) {
			for (final BoxConnectionDTO connection : connections) {
				// The first connection not deleted with this name wins. Deleted ones with the same
				// name are skipped.
				if (!connection.isDeleted() && connectionName.equals(connection.getConnectionName())) {
					found = connection;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * Shows the credential widgets of the environment: key based ones for production ("0"), the developer token for any
	 * other, and tells the dependent views whether a test environment is shown.
	 * 
	 * @param environment {@link String} the environment value, "0" or "1"
	 */
	public void showEnvironmentWidgets(final String environment) {
		// Only a non-null value other than production's counts as test. For example, "1" shows the
		// developer token, while "0" or null shows the key based fields.
		final boolean testEnvironment = null != environment && !BoxConnectionEnvironment.PRODUCTION.getValueToBeUsed().equals(environment);
		productionDetailsContainer.setVisible(!testEnvironment);
		testDetailsContainer.setVisible(testEnvironment);
		// The event lets the dependent panel switch between the test and the production style.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeDependentViewStylesEvent(testEnvironment));
	}

	/**
	 * Selects the production environment and shows its widgets.
	 */
	public void addProductionWidgets() {
		final String production = BoxConnectionEnvironment.PRODUCTION.getDisplayValue();
		// Both are set, so getValue and the shown text agree.
		connectionEnvironmentComboBox.setValue(production);
		connectionEnvironmentComboBox.setText(production);
		showEnvironmentWidgets(BoxConnectionEnvironment.PRODUCTION.getValueToBeUsed());
	}

	/**
	 * Prepares the connection name for the connection type: a choice among the connections of the batch class for an
	 * existing connection, a free name for a new one. The selected connection's details are shown.
	 * 
	 * @param connectionType {@link BOXConnectionType}
	 */
	public void setConnectionType(final BOXConnectionType connectionType) {
		// The store is emptied on every call, so the names are never listed twice when the type
		// changes.
		connectionNameComboBox.getStore().clear();
		if (BOXConnectionType.EXISTING.equals(connectionType)) {
			final List<BoxConnectionDTO> connections = presenter.getConnectionList();
			if (null != connections) {
				for (final BoxConnectionDTO connection : connections) {
					if (!connection.isDeleted()) {
						connectionNameComboBox.add(connection.getConnectionName());
					}
				}
			}
			// For an existing connection, only listed names can be chosen. For a new one, typed
			// text is kept, since force selection is off.
			connectionNameComboBox.setEditable(false);
			connectionNameComboBox.setForceSelection(true);
			// Only an existing connection is filled from the mapping. For a new one, the fields
			// keep their current values.
			populateValuesFromDTO();
		} else {
			connectionNameComboBox.setEditable(true);
			connectionNameComboBox.setForceSelection(false);
		}
	}

	/**
	 * Shows the values of the selected connection, when there is one with a name.
	 */
	public void populateValuesFromDTO() {
		final BoxConnectionDTO connection = presenter.getConnectionDTO();
		// A connection with no name is not shown, and the fields keep what they hold.
		if (null != connection && !StringUtil.isNullOrEmpty(connection.getConnectionName())) {
			setValues(connection);
		}
	}

	private void setValues(final BoxConnectionDTO connection) {
		connectionNameComboBox.setValue(connection.getConnectionName());
		connectionNameComboBox.setText(connection.getConnectionName());
		// The stored environment value is turned into its display value for the combo box.
		final String environment = BoxConnectionEnvironment.getValueToBeDisplayed(connection.getConnectionEnvironmentType());
		connectionEnvironmentComboBox.setValue(environment);
		connectionEnvironmentComboBox.setText(environment);
		clientIDTextField.setValue(connection.getBoxClientID());
		// Secrets go in through setPasswordValue and come back through getPasswordValue, not
		// through getValue.
		clientSecretTextField.setPasswordValue(connection.getBoxClientSecret());
		privateKeyFilePathTextField.setValue(connection.getBoxPrivateKey());
		privateKeyPasswordTextField.setPasswordValue(connection.getBoxPrivateKeyPassword());
		publicKeyIDTextField.setValue(connection.getBoxPublicKeyID());
		enterpriseIDTextField.setValue(connection.getBoxEnterpriseID());
		userIDSuggestionBox.setValueInTextArea(connection.getBoxUserID());
		userNameTextField.setValue(connection.getBoxUserName());
		developerTokenTextField.setPasswordValue(connection.getBoxDeveloperToken());
		// This comes last so the shown widgets and the panel style match the loaded environment.
		showEnvironmentWidgets(connection.getConnectionEnvironmentType());
	}

	/**
	 * Empties all the fields and shows the connection as not verified.
	 */
	public void clearView() {
		connectionNameComboBox.clear();
		connectionEnvironmentComboBox.clear();
		clientIDTextField.clear();
		clientSecretTextField.clear();
		privateKeyFilePathTextField.clear();
		privateKeyPasswordTextField.clear();
		publicKeyIDTextField.clear();
		enterpriseIDTextField.clear();
		// The user ID is emptied through the suggestion box's text area, set to "".
		userIDSuggestionBox.setValueInTextArea("");
		userNameTextField.clear();
		developerTokenTextField.clear();
		setOffline();
	}

	public void setOnline() {
		connectionStatusLabel.setText(LocaleDictionary.getConstantValue("online"));
		// The other style is removed first, so the label carries exactly one status style.
		connectionStatusLabel.removeStyleName(CSS_OFFLINE);
		connectionStatusLabel.addStyleName(CSS_ONLINE);
	}

	public void setOffline() {
		connectionStatusLabel.setText(LocaleDictionary.getConstantValue("offline"));
		connectionStatusLabel.removeStyleName(CSS_ONLINE);
		connectionStatusLabel.addStyleName(CSS_OFFLINE);
	}

	public void validate() {
		connectionNameComboBox.validate();
		connectionEnvironmentComboBox.validate();
		// Only the fields of the chosen environment get error marks. With no environment chosen,
		// the developer token is checked.
		if (isProductionEnvironment()) {
			clientIDTextField.validate();
			clientSecretTextField.validate();
			privateKeyFilePathTextField.validate();
			publicKeyIDTextField.validate();
			enterpriseIDTextField.validate();
		} else {
			developerTokenTextField.validate();
		}
	}

	/**
	 * @return true when the name and environment are given, with the credentials that environment needs
	 */
	public boolean isValid() {
		// This reads the values, not the field state. The private key password, user ID and user
		// name are optional.
		boolean valid = !StringUtil.isNullOrEmpty(getBoxConnectionName()) && !StringUtil.isNullOrEmpty(getConnectionEnvironment());
		if (isProductionEnvironment()) {
			valid = valid && !StringUtil.isNullOrEmpty(getBoxClientID()) && !StringUtil.isNullOrEmpty(getBoxClientSecret())
					&& !StringUtil.isNullOrEmpty(getPrivateKeyFilePath()) && !StringUtil.isNullOrEmpty(getPublicKeyID())
					&& !StringUtil.isNullOrEmpty(getBoxEnterpriseID());
		} else {
			valid = valid && !StringUtil.isNullOrEmpty(getDeveloperToken());
		}
		return valid;
	}

	private boolean isProductionEnvironment() {
		// The constant is compared first, so a null environment gives false and the test
		// environment checks apply.
		return BoxConnectionEnvironment.PRODUCTION.getValueToBeUsed().equals(getConnectionEnvironment());
	}

	public void clearSuggestionWidgets() {
		// Null suggestions and a null map empty the user ID suggestions.
		populateSuggestionWidgets(null, null);
	}

	/**
	 * Gives the user ID box the suggestions of the document type.
	 * 
	 * @param suggestions {@link List} of suggestions
	 * @param operationsMap {@link Map} of each suggestion to its value
	 */
	public void populateSuggestionWidgets(final List<String> suggestions, final Map<String, String> operationsMap) {
		// The text area of the user ID box is the KeyValueTextArea given to it in initialize, so
		// this cast holds.
		final KeyValueTextArea userIDTextArea = (KeyValueTextArea) userIDSuggestionBox.getMultiSelectArea();
		userIDTextArea.setOperationsMap(operationsMap);
		userIDSuggestionBox.setSuggestionListAndTextArea(suggestions);
	}

	private String trimmed(final String value) {
		return null == value ? null : value.trim();
	}

	public String getBoxConnectionName() {
		final String name = connectionNameComboBox.getValue();
		// A name picked from the list is the value; a typed new name may only be the text. Either
		// is trimmed, so " Archive " gives "Archive".
		return trimmed(StringUtil.isNullOrEmpty(name) ? connectionNameComboBox.getText() : name);
	}

	/**
	 * @return {@link String} the environment value ("0" or "1") of the chosen environment
	 */
	public String getConnectionEnvironment() {
		// This is the value that is stored, not the shown one. For example, production's display
		// value gives "0".
		return BoxConnectionEnvironment.getValueToBeUsed(connectionEnvironmentComboBox.getValue());
	}

	public String getBoxClientID() {
		return trimmed(clientIDTextField.getValue());
	}

	public String getBoxClientSecret() {
		return clientSecretTextField.getPasswordValue();
	}

	public String getPrivateKeyFilePath() {
		return trimmed(privateKeyFilePathTextField.getValue());
	}

	public String getPrivateKeyPassword() {
		return privateKeyPasswordTextField.getPasswordValue();
	}

	public String getPublicKeyID() {
		return trimmed(publicKeyIDTextField.getValue());
	}

	public String getBOXUserID() {
		// The user ID is read from the text field of the suggestion box and trimmed.
		return trimmed(userIDSuggestionBox.getTextField().getValue());
	}

	public String getBoxEnterpriseID() {
		return trimmed(enterpriseIDTextField.getValue());
	}

	public String getBOXUserName() {
		return trimmed(userNameTextField.getValue());
	}

	public String getDeveloperToken() {
		return developerTokenTextField.getPasswordValue();
	}
}
