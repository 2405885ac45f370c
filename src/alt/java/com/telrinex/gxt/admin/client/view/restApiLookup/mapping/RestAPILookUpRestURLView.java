package com.telrinex.gxt.admin.client.view.restApiLookup.mapping;

import com.telrinex.dcma.shared.enums.AuthenticationType;
import com.telrinex.dcma.shared.enums.RequestMethod;
import com.telrinex.dcma.shared.enums.ResponseType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController.BatchClassManagementEventBus;
import com.telrinex.gxt.admin.client.event.RestAPILookupApplyMappingDirtyEvent;
import com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping.RestAPILookUpRestURLPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.CustomMultiSelectSuggestionBox;
import com.telrinex.gxt.core.client.ui.widget.TelrinexSuggestBox;
import com.telrinex.gxt.core.client.ui.widget.ExternalDialogApp;
import com.telrinex.gxt.core.client.ui.widget.KeyValueTextArea;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.PasswordField;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.shared.dto.RestAPILookupBasicAuthDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupConnectionDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.KeyCodeEvent;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.SuggestBox;
import com.google.gwt.user.client.ui.SuggestBox.DefaultSuggestionDisplay;
import com.google.gwt.user.client.ui.SuggestBox.SuggestionDisplay;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Inline editor for one REST lookup connection: URL, request method, response type, authentication
 * and the parameter grid. The URL suggestion box is not built by the constructor, so
 * initializeConnectionURLSuggestionBox must run before populateFields, onLoad or getConnectionURL.
 */
public class RestAPILookUpRestURLView extends BatchClassInlineView<RestAPILookUpRestURLPresenter>
{

	/** The Constant DIALOG_WINDOW_HEIGHT. */
	private static final int DIALOG_WINDOW_HEIGHT = 400;

	/** The Constant DIALOG_WINDOW_WIDTH. */
	private static final int DIALOG_WINDOW_WIDTH = 650;

	/** The Constant URL_HELP_TEXT_URL. */
	private static final String URL_HELP_TEXT_URL = "/dcma/help/bm/helpText.html";

	/** The Constant HELP_POPUP_TITLE. */
	private static final String HELP_POPUP_TITLE = LocaleDictionary.getConstantValue("connection_url_help");

	/** constant PARAMETER_MAPPINGS. */
	private static final String PARAMETER_MAPPINGS = LocaleDictionary
			.getConstantValue("parameter_mappings");

	/** constant CONNECTION_DETAILS. */
	private static final String CONNECTION_DETAILS = LocaleDictionary
			.getConstantValue("sp_connection_details");

	/** constant INVALID_REST_URL_MSG. */
	private static final String INVALID_REST_URL_MSG = LocaleDictionary.getMessageValue("invalid_rest_api_url");

	/** The Constant CONNECTION_URL_PLACEHOLDER. */
	private static final String CONNECTION_URL_PLACEHOLDER = "http://<server name>:<port number>/<web service URI>";

	/** The dollar sign. */
	private static final String DOLLAR_SIGN = "$";

	/** The Constant EMPTY_VALIDATOR_MESSAGE_VALUE. */
	private static final String EMPTY_VALIDATOR_MESSAGE_VALUE = LocaleDictionary
			.getMessageValue("value_cannot_be_empty");

	/** The Constant CONNECTION_URL. */
	private static final String CONNECTION_URL = LocaleDictionary.getConstantValue("connection_url");

	/** The Constant PASSWORD. */
	private static final String PASSWORD = LocaleDictionary.getConstantValue("label_table_column_password");

	/** The Constant USER_NAME. */
	private static final String USER_NAME = LocaleDictionary.getConstantValue("label_table_column_username");

	/** The Constant RESPONSE_TYPE. */
	private static final String RESPONSE_TYPE = LocaleDictionary.getConstantValue("label_response_type");

	/** The Constant REQUEST_METHOD. */
	private static final String REQUEST_METHOD = LocaleDictionary.getConstantValue("label_request_method");

	/** The Constant AUTHENTICATION_TYPE. */
	private static final String AUTHENTICATION_TYPE = LocaleDictionary
			.getConstantValue("label_column_rest_api_auth_type");

	/** The Constant BINDER. */
	private static final Binder BINDER = GWT.create(Binder.class);

	/** The connection details panel. */
	@UiField
	protected HorizontalPanel connectionDetailsPanel;

	/** The authentication type label. */
	@UiField
	protected MandatoryLabel authenticationTypeLabel;

	/** The authentication type combo box. */
	@UiField
	protected ComboBox authenticationTypeComboBox;

	/** The response type label. */
	@UiField
	protected MandatoryLabel responseTypeLabel;

	/** The response type combo box. */
	@UiField
	protected ComboBox responseTypeComboBox;

	/** The request type label. */
	@UiField
	protected MandatoryLabel requestTypeLabel;

	/** The request method combo box. */
	@UiField
	protected ComboBox requestMethodComboBox;

	/** The username label. */
	@UiField
	protected MandatoryLabel userNameLabel;

	/** The username text field. */
	@UiField
	protected TextField userNameTextField;

	/** The password label. */
	@UiField
	protected MandatoryLabel passwordLabel;

	/** The password field. */
	@UiField
	protected PasswordField passwordField;

	/** The connection url. */
	@UiField
	protected MandatoryLabel connectionURL;

	/** The help push button. */
	@UiField
	protected Button helpPopupButton;

	/** The connection url horizontal panel. */
	@UiField
	protected HorizontalPanel connectionURLHorizontalPanel;

	/** The connection url suggestion box horizontal panel. */
	@UiField
	protected HorizontalPanel connectionURLSuggestionBoxHorizontalPanel;

	/** The connection details field panel. */
	@UiField
	protected FieldSet connectionDetailsFieldSet;

	/** The parameter mapping field set. */
	@UiField
	protected FieldSet connectionParamMappingFieldSet;

	/** The connection URL suggestion box. */
	private CustomMultiSelectSuggestionBox connectionURLSuggestionBox;

	/** Content panel used to display the parameter grid. */
	@UiField
	protected ContentPanel restParamContentPanel;

	/** Panel holding the parameter grid. */
	@UiField
	protected VerticalPanel restParamPanel;

	/** The rest api lookup param grid view. */
	private RestAPILookupParamGridView restAPILookupParamGridView;

	/** The empty value validator. */
	private EmptyValueValidator emptyValueValidator;

	/** The map of field values. */
	private Map<String, String> mapOfFieldValues;

	/** The list of fields. */
	private List<String> listOfFields;

	/** The dirty value change. */
	private ValueChangeHandler<String> dirtyValueChange;

	/**
	 * Interface used for {@link UiBinder} for this widget.
	 */
	interface Binder extends UiBinder<Widget, RestAPILookUpRestURLView> {

		// No implementation required.
	}

	/**
	 * Instantiates a new RestAPI lookup rest URL view.
	 */
	public RestAPILookUpRestURLView() {

		// Bind UI fields and handlers
		initWidget(BINDER.createAndBindUi(this));

		// Labels and headings can be set only after createAndBindUi has filled the UiFields.
		setAttributes();

		// The grid view must exist before it is added to restParamPanel below.
		initialiseTestPanelItems();

		addValueChangeHandler();

		// This must come before addValidators, which attaches whatever getEmptyValueValidator
		// returns at that moment.
		setEmptyValueValidator(new EmptyValueValidator(EMPTY_VALIDATOR_MESSAGE_VALUE));

		addValidators();

		helpPopupSetup();

		restParamPanel.add(restAPILookupParamGridView);
	}

	/**
	 * This method is used to set the help popup button and its events.
	 */
	private void helpPopupSetup() {
		helpPopupButton.setStyleName("restAPIURLHelpButton");
		// Open the help url in a centred dialog when the button is clicked.
		final ExternalDialogApp helpDialog = new ExternalDialogApp(URL_HELP_TEXT_URL);
		helpDialog.setTitle(HELP_POPUP_TITLE);
		helpDialog.setHeading(HELP_POPUP_TITLE);
		helpPopupButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				helpDialog.show();
				// These coordinates centre the dialog. In a 1280x800 window, x = (1280 - 650) / 2
				// = 315 and y = (800 - 400) / 2 = 200. They go negative when the window is smaller
				// than the dialog.
				int x = (Window.getClientWidth() - DIALOG_WINDOW_WIDTH) / 2;
				int y = (Window.getClientHeight() - DIALOG_WINDOW_HEIGHT) / 2;
				helpDialog.setHeight(DIALOG_WINDOW_HEIGHT);
				helpDialog.setWidth(DIALOG_WINDOW_WIDTH);
				helpDialog.setPosition(x, y);
			}
		});
	}

	/**
	 * This method is used to create the connection URL suggestion box with the $ token.
	 */
	public void initializeConnectionURLSuggestionBox() {
		// Clearing first means repeated calls replace the widgets instead of stacking a second
		// suggestion box and text field.
		if (connectionURLSuggestionBoxHorizontalPanel != null) {
			connectionURLSuggestionBoxHorizontalPanel.clear();
		}
		// setListOfFields and setMapOfFieldValues must be called before this, because their values
		// are passed into the new box.
		final List<String> fields = listOfFields;
		final List<String> suggestedTokens = getSuggestedTokenList();
		// validation on the data of the text box
		final List<Validator<String>> validators = getValidatorsForConnectionSuggestionBox();
		final KeyValueTextArea textArea = new KeyValueTextArea(mapOfFieldValues, suggestedTokens);
		connectionURLSuggestionBox = new CustomMultiSelectSuggestionBox(fields, suggestedTokens, validators, textArea);
		setConnectionURLSuggestionBoxPlaceholder(CONNECTION_URL_PLACEHOLDER);
		connectionURLSuggestionBoxHorizontalPanel.add(connectionURLSuggestionBox.getTelrinexSuggestBox());
		connectionURLSuggestionBoxHorizontalPanel.add(connectionURLSuggestionBox.getTextField());
		addConnectionURLSuggestBoxValidator();
	}

	/**
	 * Sets the place holder of connection URL suggestion box.
	 * 
	 * @param placeholderValue {@link String}
	 */
	private void setConnectionURLSuggestionBoxPlaceholder(String placeholderValue) {
		// This sets the DOM placeholder property directly. The focus handler empties it and the
		// blur handler restores it.
		connectionURLSuggestionBox.getTelrinexSuggestBox().getValueBox().getElement().setPropertyString("placeholder", placeholderValue);
	}

	/**
	 * Getter method for validators used in the suggestion box.
	 * 
	 * @return fields {@link List}<{@link Validator}<{@link String}>>
	 */
	private List<Validator<String>> getValidatorsForConnectionSuggestionBox() {
		// A new list and a new validator are built on every call, separate from the shared
		// emptyValueValidator that the other fields use.
		List<Validator<String>> validators = new ArrayList<Validator<String>>();
		EmptyValueValidator validator = new EmptyValueValidator(LocaleDictionary
				.getMessageValue("value_cannot_be_empty"));
		validators.add(validator);
		return validators;
	}

	/**
	 * Getter method for suggested token list.
	 * 
	 * @return tokens {@link List}<{@link String}>
	 */
	private List<String> getSuggestedTokenList() {
		List<String> tokens = new ArrayList<String>();
		// $ is the only token that the key handlers treat as opening the suggestion list.
		tokens.add(DOLLAR_SIGN);
		return tokens;
	}

	/**
	 * Populates the various fields on the basis of {@link RestAPILookupConnectionDTO}.
	 * 
	 * @param restAPILookupConnectionDTO {@link RestAPILookupConnectionDTO}
	 */
	public void populateFields(final RestAPILookupConnectionDTO restAPILookupConnectionDTO) {
		// The combo boxes are reset to GET, XML and NONE, with credentials disabled, before the
		// DTO is applied. On a null DTO those defaults stay and the URL box is left as it was.
		setRequestMethodList();
		setResponseTypeList();
		setAuthenticationTypeList();
		if (null != restAPILookupConnectionDTO) {
			final String restURL = restAPILookupConnectionDTO.getRestURL();
			final String requestType = restAPILookupConnectionDTO.getRequestType();
			final String responseType = restAPILookupConnectionDTO.getResponseType();
			// The authentication type is derived from whether a basic-auth DTO is present, not
			// read from a stored field.
			final String authType;
			if (null != restAPILookupConnectionDTO.getRestAPILookupBasicAuthDTO()) {
				authType = AuthenticationType.BASIC_AUTHENTICATION.getName();
			} else {
				authType = AuthenticationType.NONE.getName();
			}
			connectionURLSuggestionBox.setValueInTextAreaUpperCase(restURL);
			requestMethodComboBox.setValue(requestType, false, false);
			// setText is called as well as setValue so the displayed text matches the selected
			// value.
			requestMethodComboBox.setText(requestType);
			responseTypeComboBox.setValue(responseType, false, false);
			responseTypeComboBox.setText(responseType);
			authenticationTypeComboBox.setValue(authType, false, false);
			authenticationTypeComboBox.setText(authType);
			final RestAPILookupBasicAuthDTO restAPILookupBasicAuthDTO = restAPILookupConnectionDTO.getRestAPILookupBasicAuthDTO();
			if (null != restAPILookupBasicAuthDTO) {
				enableCredentialsFields(true);
				final String userName = restAPILookupBasicAuthDTO.getUsername();
				userNameTextField.setValue(userName);
				userNameTextField.setText(userName);
				// The real password is kept through setPasswordValue, while the field shows a
				// fixed mask that does not reveal its length.
				passwordField.setPasswordValue(restAPILookupBasicAuthDTO.getPassword());
				passwordField.setText("***************");
			}
		}
	}

	/**
	 * Overriding on load to load the test panel view.
	 */
	@Override
	protected void onLoad() {
		super.onLoad();
		restAPILookupParamGridView.onLoad();
		boolean isAuthenticationBasic = false;
		final boolean isNotGlobal;
		// A global connection is shown read-only, and its credentials stay disabled whatever its
		// authentication type.
		if (!(RestAPILookUpRestURLView.this.presenter.isGlobal())) {
			isNotGlobal = true;
		} else {
			isNotGlobal = false;
		}
		if (AuthenticationType.BASIC_AUTHENTICATION.getName().equals(authenticationTypeComboBox.getValue())) {
			isAuthenticationBasic = true;
		}
		// This runs before enableCredentialsFields because it enables the user name and password
		// fields too. Reversed, the credentials would stay editable even when the authentication
		// type is NONE.
		showReferencedView(isNotGlobal);
		enableCredentialsFields(isAuthenticationBasic && isNotGlobal);
		// Sizing is last because it reads offset widths, which are only meaningful once the view
		// is attached and laid out.
		setPanelSize();
	}

	/**
	 * Adds the validators for some of the fields.
	 */
	private void addValidators() {
		authenticationTypeComboBox.addValidator(getEmptyValueValidator());
		requestMethodComboBox.addValidator(getEmptyValueValidator());
		responseTypeComboBox.addValidator(getEmptyValueValidator());
		authenticationTypeComboBox.addValidator(getEmptyValueValidator());
	}

	/**
	 * This method is used to add value change event handler on key press on connection URL suggestion field.
	 */
	private void addConnectionURLSuggestBoxValidator() {
		final TelrinexSuggestBox suggestBox = connectionURLSuggestionBox.getTelrinexSuggestBox();

		suggestBox.getValueBox().addFocusHandler(new FocusHandler() {

			@Override
			public void onFocus(final FocusEvent event) {
				setConnectionURLSuggestionBoxPlaceholder("");
			}
		});

		suggestBox.getValueBox().addBlurHandler(new BlurHandler() {

			@Override
			public void onBlur(final BlurEvent event) {
				setConnectionURLSuggestionBoxPlaceholder(CONNECTION_URL_PLACEHOLDER);
			}
		});

		suggestBox.addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(final KeyUpEvent event) {
				if (null != event) {
					int keyCode = event.getNativeKeyCode();
					// Escape is swallowed here. Every other key fires a value change with the
					// current text, so the dirty check below runs on each keystroke.
					if (keyCode != KeyCodes.KEY_ESCAPE) {
						final String propertyValue = suggestBox.getPropertyValue();
						ValueChangeEvent.fire(suggestBox, propertyValue);
						SuggestBox.SuggestionDisplay suggestionDisplay = suggestBox.getSuggestionDisplay();
						// The list is hidden for an empty value or a cursor at position 0. It is
						// shown only when the suggestion tokens contain the current value.
						if (StringUtil.isNullOrEmpty(propertyValue)
								|| connectionURLSuggestionBox.getCursorPositionInSuggestionBox() == 0) {
							hideShowSuggestionBox(suggestionDisplay, false);
						} else if (connectionURLSuggestionBox.getSuggestionToken().contains(propertyValue)) {
							hideShowSuggestionBox(suggestionDisplay, true);
						}
					} else {
						event.preventDefault();
						event.stopPropagation();
					}
				}
			}
		});
		
		suggestBox.addKeyDownHandler(new KeyDownHandler() {

			@Override
			public void onKeyDown(final KeyDownEvent event) {
				if(null != event){
					int keyCode = event.getNativeEvent().getKeyCode();
					// Key combinations with Ctrl held down are left alone, so shortcuts such as
					// copy and paste pass through.
					if (isValidKey(event)) {
						SuggestionDisplay suggestionDisplay = suggestBox.getSuggestionDisplay();
						if (suggestionDisplay instanceof DefaultSuggestionDisplay) {
							if(((DefaultSuggestionDisplay) suggestionDisplay).isSuggestionListShowing()){
								switch (keyCode) {
									// While the list is open, Enter only has its default action
									// prevented, which leaves the SuggestBox free to use it for
									// picking a suggestion.
									case KeyCodes.KEY_ENTER:
										event.getNativeEvent().preventDefault();
										break;
									case KeyCodes.KEY_ESCAPE:
										((DefaultSuggestionDisplay) suggestionDisplay).hideSuggestions();
										break;
									default:
										break;
								}
							} else if(keyCode == KeyCodes.KEY_ENTER){
								// With no list open, Enter is stopped entirely and does not reach
								// outer handlers.
								event.preventDefault();
								event.stopPropagation();
							}
						}
					} 
				}
			}
		});

		suggestBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				final RestAPILookupConnectionDTO currentConnection = presenter.getCurrentConnection();
				if (currentConnection != null) {
					String restURL = currentConnection.getRestURL();
					String newValue = event.getValue();
					// A URL that differs only in letter case from the saved one does not mark the
					// mapping dirty. With no current connection, any change does.
					if (restURL == null || !restURL.equalsIgnoreCase((newValue))) {
						BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
						connectionURLSuggestionBox.validateExpression();
					}
				} else {
					BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
					connectionURLSuggestionBox.validateExpression();
				}
			}
		});
	}
	
	/**
	 * Checks that the key event was not made with the control key held down.
	 * 
	 * @param event {@link KeyCodeEvent}
	 * @return true if the control key is not pressed
	 */
	private boolean isValidKey(KeyCodeEvent event) {
		final boolean isControlDown = event.isControlKeyDown();
		return !isControlDown;
	}

	/**
	 * Shows or hides the suggestion list after a short delay.
	 * 
	 * @param suggestionDisplay {@link SuggestionDisplay}
	 * @param showList true to show the list, false to hide it
	 */
	private void hideShowSuggestionBox(final SuggestionDisplay suggestionDisplay, final boolean showList) {
		if (suggestionDisplay instanceof DefaultSuggestionDisplay) {
			// The show or hide is deferred by 10 ms so it runs after the current key event has
			// finished being handled.
			Timer timer = new Timer() {

				@Override
				public void run() {
					if (showList) {
						// The list is shown only if it is not already showing, which avoids
						// redrawing an open list.
						if (!((DefaultSuggestionDisplay) suggestionDisplay).isSuggestionListShowing()) {
							connectionURLSuggestionBox.getTelrinexSuggestBox().showSuggestionList();
						}
					} else {
						((DefaultSuggestionDisplay) suggestionDisplay).hideSuggestions();
					}
				}
			};
			timer.schedule(10);
		}
	}

	/**
	 * Sets the connections list.
	 * 
	 * @param connectionsList {@link Collection<RestAPILookupConnectionDTO>}
	 * @param reload boolean
	 */
	public void setConnectionsList(final Collection<RestAPILookupConnectionDTO> connectionsList, final boolean reload) {
		// A null or empty list changes nothing. Otherwise the presenter's current connection is
		// swapped for the list's object with the same identifier, when that is a different
		// instance. The loop does not stop early, so the last match wins.
		if (!CollectionUtil.isEmpty(connectionsList)) {
			RestAPILookupConnectionDTO currentConnection = presenter.getCurrentConnection();
			if (null != currentConnection) {
				for (final RestAPILookupConnectionDTO connection : connectionsList) {
					if (null != connection && connection.getIdentifier() == currentConnection.getIdentifier()
							&& connection != currentConnection) {
						presenter.setConnection(connection);
					}
				}
			}
		}
	}

	/**
	 * Sets the request method combo box on View for an integration.
	 */
	public void setRequestMethodList() {
		requestMethodComboBox.getStore().clear();
		final RequestMethod[] requestMethods = RequestMethod.values();
		List<String> requestTypeValues = new ArrayList<String>();
		for (RequestMethod requestMethod : requestMethods) {
			requestTypeValues.add(requestMethod.toString());
		}
		requestMethodComboBox.getStore().addAll(requestTypeValues);
		// The store holds toString() values while the default is set by name(), so the default
		// matches a store entry only while the two agree. The same holds for the response type
		// default below.
		requestMethodComboBox.setValue(RequestMethod.GET.name(), false);
		requestMethodComboBox.setText(RequestMethod.GET.name());
	}

	/**
	 * Sets the authentication type combo box on View for a connection.
	 */
	public void setAuthenticationTypeList() {
		authenticationTypeComboBox.getStore().clear();
		authenticationTypeComboBox.getStore().addAll(AuthenticationType.getAuthTypeForRestApi());
		authenticationTypeComboBox.setValue(AuthenticationType.NONE.name(), false);
		authenticationTypeComboBox.setText(AuthenticationType.NONE.name());
		// NONE is the default, so the credentials start disabled and without the empty-value
		// validator.
		enableCredentialsFields(false);
	}

	/**
	 * Sets the response type combo box on View.
	 */
	public void setResponseTypeList() {
		responseTypeComboBox.getStore().clear();
		final ResponseType[] responseTypes = ResponseType.values();
		List<String> responseTypeValues = new ArrayList<String>();
		for (ResponseType responseType : responseTypes) {
			responseTypeValues.add(responseType.toString());
		}
		responseTypeComboBox.getStore().addAll(responseTypeValues);
		responseTypeComboBox.setValue(ResponseType.XML.name(), false);
		responseTypeComboBox.setText(ResponseType.XML.name());
	}

	/**
	 * Show referenced view.
	 * 
	 * @param enabled the enabled
	 */
	private void showReferencedView(boolean enabled) {
		responseTypeComboBox.setEnabled(enabled);
		requestMethodComboBox.setEnabled(enabled);
		authenticationTypeComboBox.setEnabled(enabled);
		userNameTextField.setEnabled(enabled);
		passwordField.setEnabled(enabled);
		connectionURLSuggestionBox.getTelrinexSuggestBox().setEnabled(enabled);
	}

	/**
	 * Adds the handlers that mark the mapping dirty and toggle the credentials fields.
	 */
	private void addValueChangeHandler() {
		// One handler instance is shared by all five fields and only flags the mapping as dirty.
		dirtyValueChange = new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> valueChangeEvent) {
				BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
			}
		};
		responseTypeComboBox.addValueChangeHandler(dirtyValueChange);
		requestMethodComboBox.addValueChangeHandler(dirtyValueChange);
		authenticationTypeComboBox.addValueChangeHandler(dirtyValueChange);
		userNameTextField.addValueChangeHandler(dirtyValueChange);
		passwordField.addValueChangeHandler(dirtyValueChange);
		// This second handler toggles the credentials and compares the value without regard to
		// case. A null or empty value leaves the fields as they are.
		authenticationTypeComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				if (!StringUtil.isNullOrEmpty(event.getValue())) {
					if (event.getValue().equalsIgnoreCase(AuthenticationType.BASIC_AUTHENTICATION.getName())) {
						enableCredentialsFields(true);
					} else {
						enableCredentialsFields(false);
					}
				}
			}
		});
	}

	/**
	 * Enables or disable the credentials fields.
	 * 
	 * @param enable {@link Boolean} true if need to enable else false
	 */
	private void enableCredentialsFields(boolean enable) {
		userNameTextField.setEnabled(enable);
		passwordField.setEnabled(enable);
		if (enable) {
			// The single shared validator instance is added and removed here. Removal depends on
			// that same instance, so replacing it through setEmptyValueValidator after it was
			// added would leave the old one attached.
			passwordField.addValidator(getEmptyValueValidator());
			userNameTextField.addValidator(getEmptyValueValidator());
		} else {
			// Error markers are cleared before the validator is removed, so a disabled field does
			// not keep showing a stale error.
			passwordField.clearInvalid();
			userNameTextField.clearInvalid();
			passwordField.removeValidator(getEmptyValueValidator());
			userNameTextField.removeValidator(getEmptyValueValidator());
		}
	}

	/**
	 * Intialise test panel items.
	 */
	private void initialiseTestPanelItems() {
		restAPILookupParamGridView = new RestAPILookupParamGridView();
	}

	/**
	 * Sets the attributes of all the labels.
	 */
	private void setAttributes() {
		connectionDetailsFieldSet.setHeading(CONNECTION_DETAILS);
		connectionParamMappingFieldSet.setHeading(PARAMETER_MAPPINGS);
		authenticationTypeLabel.setLabelText(AUTHENTICATION_TYPE);
		requestTypeLabel.setLabelText(REQUEST_METHOD);
		responseTypeLabel.setLabelText(RESPONSE_TYPE);
		userNameLabel.setLabelText(USER_NAME);
		passwordLabel.setLabelText(PASSWORD);
		connectionURL.setLabelText(CONNECTION_URL);
	}

	/**
	 * Validates all the fields of the view.
	 * 
	 * @return true if every field is valid
	 */
	public boolean isValid() {
		// Each field is validated into its own variable instead of in one && chain, so every field
		// runs its validator and shows its own error marker.
		boolean authenticationValid = authenticationTypeComboBox.validate();
		boolean requestValid = requestMethodComboBox.validate();
		boolean responseValid = responseTypeComboBox.validate();
		boolean connectionUrlValid = validateConnectionURLSuggestionBox();
		boolean restAPIParamValid = restAPILookupParamGridView.isValid();
		boolean valid = authenticationValid && requestValid && responseValid && connectionUrlValid && restAPIParamValid;
		// Credentials are checked only while enabled, which happens only for basic authentication
		// on a non-global connection.
		if (passwordField.isEnabled()) {
			boolean passwordFieldValid = passwordField.validate();
			boolean userNameValid = userNameTextField.validate();
			valid = valid && passwordFieldValid && userNameValid;
		}
		return valid;
	}

	/**
	 * Clears the panel.
	 */
	public void clear() {
		authenticationTypeComboBox.clear();
		responseTypeComboBox.clear();
		requestMethodComboBox.clear();
		userNameTextField.clear();
		passwordField.clear();
		// Clearing may happen before the suggestion box is built, hence the null check.
		if (null != connectionURLSuggestionBox) {
			connectionURLSuggestionBox.setValueInTextAreaUpperCase("");
		}
		restAPILookupParamGridView.clear();
	}

	/**
	 * Getter method for rest API parameter grid.
	 * 
	 * @return restAPILookupParamGridView {@link RestAPILookupParamGridView}
	 */
	public RestAPILookupParamGridView getRestAPILookupParamGridView() {
		return restAPILookupParamGridView;
	}

	/**
	 * Setter method for rest API parameter grid.
	 * 
	 * @param restAPILookupParamGridView {@link RestAPILookupParamGridView}
	 */
	public void setRestAPILookupParamGridView(final RestAPILookupParamGridView restAPILookupParamGridView) {
		this.restAPILookupParamGridView = restAPILookupParamGridView;
	}

	/**
	 * Gets the authentication type combo box.
	 * 
	 * @return the authenticationTypeComboBox {@link ComboBox}
	 */
	public ComboBox getAuthenticationTypeComboBox() {
		return authenticationTypeComboBox;
	}

	/**
	 * Gets the response type combo box.
	 * 
	 * @return the responseTypeComboBox {@link ComboBox}
	 */
	public ComboBox getResponseTypeComboBox() {
		return responseTypeComboBox;
	}

	/**
	 * Gets the request method combo box.
	 * 
	 * @return the requestMethodComboBox {@link ComboBox}
	 */
	public ComboBox getRequestMethodComboBox() {
		return requestMethodComboBox;
	}

	/**
	 * Gets the user name text field.
	 * 
	 * @return the userNameTextField {@link TextField}
	 */
	public TextField getUserNameTextField() {
		return userNameTextField;
	}

	/**
	 * Gets the password field.
	 * 
	 * @return the passwordField {@link PasswordField}
	 */
	public PasswordField getPasswordField() {
		return passwordField;
	}

	/**
	 * Gets the connection url entered in the suggestion box.
	 * 
	 * @return the connection url {@link String}
	 */
	public String getConnectionURL() {
		return connectionURLSuggestionBox.getTelrinexSuggestBox().getPropertyValue();
	}

	/**
	 * Gets the empty value validator.
	 * 
	 * @return the emptyValueValidator {@link EmptyValueValidator}
	 */
	public EmptyValueValidator getEmptyValueValidator() {
		return emptyValueValidator;
	}

	/**
	 * Sets the empty value validator.
	 * 
	 * @param emptyValueValidator the emptyValueValidator to set {@link EmptyValueValidator}
	 */
	public void setEmptyValueValidator(EmptyValueValidator emptyValueValidator) {
		this.emptyValueValidator = emptyValueValidator;
	}

	/**
	 * sets a map of field values in the keyValueTextArea.
	 * 
	 * @param mapOfFieldValues
	 */
	public void setMapOfFieldValues(Map<String, String> mapOfFieldValues) {
		this.mapOfFieldValues = mapOfFieldValues;
	}

	/**
	 * Gets the map of field values.
	 * 
	 * @return field values {@link Map} of {@link String} key {@link String} value
	 */
	public Map<String, String> getMapOfFieldValues() {
		return mapOfFieldValues;
	}

	/**
	 * Gets the list of fields.
	 * 
	 * @return the listOfFields
	 */
	public List<String> getListOfFields() {
		return listOfFields;
	}

	/**
	 * Sets the list of fields.
	 * 
	 * @param listOfFields the listOfFields to set
	 */
	public void setListOfFields(List<String> listOfFields) {
		this.listOfFields = listOfFields;
	}

	/**
	 * Sets the sizes of the parameter grid, its panel and the connection URL suggestion box.
	 */
	public void setPanelSize() {
		// The grid grows with its row count: 4 + 3 + 33 = 40 px of fixed height plus 30 px per
		// row, so 5 rows give 40 + 150 = 190 px.
		int gridHeight = 4 + 3 + 33 + restAPILookupParamGridView.getGrid().getStore().size() * 30;
		restAPILookupParamGridView.getGrid().setHeight(StringUtil.concatenate(gridHeight, Style.Unit.PX));
		// A view 1000 px wide gives a content panel of 954 px.
		int panelWidth = this.getOffsetWidth() - 46;
		restParamContentPanel.setWidth(panelWidth);
		restParamContentPanel.forceLayout();

		// The URL box may not have been built yet, in which case only the grid is sized.
		if (null != connectionURLSuggestionBox) {
			final String suggestionWidth = StringUtil.concatenate(getSuggestionBoxWidth(), Style.Unit.PX);
			connectionURLSuggestionBox.getTelrinexSuggestBox().setWidth(suggestionWidth);
			connectionURLSuggestionBoxHorizontalPanel.setWidth(suggestionWidth);
			connectionURLSuggestionBoxHorizontalPanel.getParent().setWidth(suggestionWidth);
		}
	}

	/**
	 * Gets the suggestion box width.
	 * 
	 * @return int {@link Integer}
	 */
	private int getSuggestionBoxWidth() {
		// Example: panel 1000, request label 120, password label 100, password field 200 gives 500
		// - 120 + 100 + 200 - 10 = 670 px.
		return (connectionDetailsPanel.getOffsetWidth() / 2) - requestTypeLabel.getOffsetWidth() + passwordLabel.getOffsetWidth()
				+ passwordField.getOffsetWidth() - 10;
	}

	/**
	 * Gets the rest param content panel.
	 * 
	 * @return restParamContentPanel {@link ContentPanel}
	 */
	public ContentPanel getRestParamMappingContentPanel() {
		return restParamContentPanel;
	}

	/**
	 * Validates the connection URL and marks the suggestion box invalid if it is not.
	 * 
	 * @return true if the connection URL is valid
	 */
	public boolean validateConnectionURLSuggestionBox() {
		// The presenter decides whether the URL is valid. On failure the box is forced invalid
		// with the localized message, and true is returned only on success.
		boolean isValidUrl = presenter.isValidRestUrl();
		if (!isValidUrl) {
			invalidateURLSuggestionBox();
		}
		return isValidUrl;
	}

	/**
	 * Returns connectionURLSuggestionBox.
	 * 
	 * @return {@link CustomMultiSelectSuggestionBox}
	 */
	public CustomMultiSelectSuggestionBox getConnectionURLSuggestionBox() {
		return connectionURLSuggestionBox;
	}

	/**
	 * Shows Expression text field validator tooltip.
	 */
	public void invalidateURLSuggestionBox() {
		getConnectionURLSuggestionBox().forceInvalidate(INVALID_REST_URL_MSG);
	}
}
