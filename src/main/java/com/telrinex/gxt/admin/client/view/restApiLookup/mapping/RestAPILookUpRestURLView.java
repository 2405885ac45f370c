/*
 * Edits one REST API lookup connection: its URL, request method, response type, authentication
 * type, basic-auth credentials and a parameter-mapping grid. The constructor binds the UiBinder
 * template, sets labels and builds the parameter grid. initializeConnectionURLSuggestionBox then
 * builds the URL suggestion box from the field map and field list set beforehand. populateFields
 * resets each combo box to its defaults and overwrites them from a connection DTO, and onLoad
 * enables or disables the inputs according to presenter.isGlobal() and the chosen authentication
 * type. Edits to the URL, combo boxes and credentials post RestAPILookupApplyMappingDirtyEvent on
 * the shared event bus, and isValid checks every field along with the presenter's URL check.
 */
package com.telrinex.gxt.admin.client.view.restApiLookup.mapping;

import com.telrinex.dcma.shared.enums.AuthenticationType;
import com.telrinex.dcma.shared.enums.RequestMethod;
import com.telrinex.dcma.shared.enums.ResponseType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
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
 * RestLookup URL view.
 */
public class RestAPILookUpRestURLView extends BatchClassInlineView<RestAPILookUpRestURLPresenter> {

	/**
	 * Size in pixels of the help dialog; the click handler also uses it to centre the dialog in
	 * the browser window.
	 */
	private static final int DIALOG_WINDOW_HEIGHT = 400;
	private static final int DIALOG_WINDOW_WIDTH = 650;
	/**
	 * Page loaded into the help dialog when the help button is clicked.
	 */
	private static final String URL_HELP_TEXT_URL = "/dcma/help/bm/helpText.html";
	private static final String HELP_POPUP_TITLE = LocaleDictionary.getConstantValue("connection_url_help");
	private static final String PARAMETER_MAPPINGS = LocaleDictionary.getConstantValue("parameter_mappings");
	private static final String CONNECTION_DETAILS = LocaleDictionary.getConstantValue("sp_connection_details");
	private static final String INVALID_REST_URL_MSG = LocaleDictionary.getMessageValue("invalid_rest_api_url");
	/**
	 * Hint shown in the empty URL box while it does not have focus; the focus handler removes it
	 * and the blur handler restores it.
	 */
	private static final String CONNECTION_URL_PLACEHOLDER = "http://<server name>:<port number>/<web service URI>";
	/**
	 * Only token offered by the URL suggestion box; the key-up handler shows the list when the
	 * typed expression is one of these tokens.
	 */
	private static final String DOLLAR_SIGN = "$";
	private static final String EMPTY_VALIDATOR_MESSAGE_VALUE = LocaleDictionary.getMessageValue("value_cannot_be_empty");
	private static final String CONNECTION_URL = LocaleDictionary.getConstantValue("connection_url");
	private static final String PASSWORD = LocaleDictionary.getConstantValue("label_table_column_password");
	private static final String USER_NAME = LocaleDictionary.getConstantValue("label_table_column_username");
	private static final String RESPONSE_TYPE = LocaleDictionary.getConstantValue("label_response_type");
	private static final String REQUEST_METHOD = LocaleDictionary.getConstantValue("label_request_method");
	private static final String AUTHENTICATION_TYPE = LocaleDictionary.getConstantValue("label_column_rest_api_auth_type");
	private static final Binder BINDER = GWT.create(Binder.class);
	
	/**
	 * HorizontalPanel connectionDetailsPanel.
	 */
	@UiField
	protected HorizontalPanel connectionDetailsPanel;

	/**
	 * MandatoryLabel authenticationTypeLabel.
	 */
	@UiField
	protected MandatoryLabel authenticationTypeLabel;
	
	/**
	 * ComboBox authenticationTypeComboBox.
	 */
	@UiField
	protected ComboBox authenticationTypeComboBox;
	
	/**
	 * MandatoryLabel responseTypeLabel.
	 */
	@UiField
	protected MandatoryLabel responseTypeLabel;
	
	/**
	 * ComboBox responseTypeComboBox.
	 */
	@UiField
	protected ComboBox responseTypeComboBox;
	
	/**
	 * MandatoryLabel requestTypeLabel.
	 */
	@UiField
	protected MandatoryLabel requestTypeLabel;
	
	/**
	 * ComboBox requestMethodComboBox.
	 */
	@UiField
	protected ComboBox requestMethodComboBox;
	
	/**
	 * MandatoryLabel userNameLabel.
	 */
	@UiField
	protected MandatoryLabel userNameLabel;
	
	/**
	 * TextField userNameTextField.
	 */
	@UiField
	protected TextField userNameTextField;
	
	/**
	 * MandatoryLabel passwordLabel.
	 */
	@UiField
	protected MandatoryLabel passwordLabel;
	
	/**
	 * PasswordField passwordField.
	 */
	@UiField
	protected PasswordField passwordField;
	
	/**
	 * MandatoryLabel connectionURL.
	 */
	@UiField
	protected MandatoryLabel connectionURL;
	
	/**
	 * Button helpPopupButton.
	 */
	@UiField
	protected Button helpPopupButton;
	
	/**
	 * HorizontalPanel connectionURLHorizontalPanel.
	 */
	@UiField
	protected HorizontalPanel connectionURLHorizontalPanel;
	
	/**
	 * HorizontalPanel connectionURLSuggestionBoxHorizontalPanel.
	 */
	@UiField
	protected HorizontalPanel connectionURLSuggestionBoxHorizontalPanel;
	
	/**
	 * FieldSet connectionDetailsFieldSet.
	 */
	@UiField
	protected FieldSet connectionDetailsFieldSet;
	
	/**
	 * FieldSet connectionParamMappingFieldSet.
	 */
	@UiField
	protected FieldSet connectionParamMappingFieldSet;
	
	/**
	 * CustomMultiSelectSuggestionBox connectionURLSuggestionBox.
	 */
	private CustomMultiSelectSuggestionBox connectionURLSuggestionBox;
	
	/**
	 * ContentPanel restParamContentPanel.
	 */
	@UiField
	protected ContentPanel restParamContentPanel;
	
	/**
	 * VerticalPanel restParamPanel
	 */
	@UiField
	protected VerticalPanel restParamPanel;
	 
	/**
	 * RestAPILookupParamGridView restAPILookupParamGridView.
	 */
	private RestAPILookupParamGridView restAPILookupParamGridView;
	
	/**
	 * EmptyValueValidator emptyValueValidator.
	 */
	private EmptyValueValidator emptyValueValidator;
	
	/**
	 * Field Names for index.
	 */
	private Map<String, String> mapOfFieldValues;
	
	/**
	 * List of fields
	 */
	private List<String> listOfFields;
	
	/**
	 * dirtyFlag ValueChangeHandler object.
	 */
	private ValueChangeHandler<String> dirtyValueChange;
	
	/**
	 * public RestAPILookUpRestURLView()
	 */
	public RestAPILookUpRestURLView() {
		// Binding must come first, because each later step dereferences @UiField members that are
		// null until createAndBindUi has run.
		initWidget(BINDER.createAndBindUi(this));
		setAttributes();
		// Creates the parameter grid before the constructor's last step adds it to restParamPanel;
		// reversing these would add null.
		initialiseTestPanelItems();
		addValueChangeHandler();
		// The validator must be stored before addValidators, which reads it through
		// getEmptyValueValidator and would otherwise attach null to the combo boxes.
		setEmptyValueValidator(new EmptyValueValidator(EMPTY_VALIDATOR_MESSAGE_VALUE));
		addValidators();
		helpPopupSetup();
		restParamPanel.add(restAPILookupParamGridView);
	}

	/**
	 * private void helpPopupSetup()
	 */
	private void helpPopupSetup() {
		helpPopupButton.setStyleName("restAPIURLHelpButton");
		// One dialog instance is built here and reused by every click rather than created per
		// click.
		final ExternalDialogApp helpDialog = new ExternalDialogApp(URL_HELP_TEXT_URL);
		helpDialog.setTitle(HELP_POPUP_TITLE);
		helpDialog.setHeadingText(HELP_POPUP_TITLE);
		helpPopupButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent clickEvent) {
				helpDialog.show();
				int dialogWidth = DIALOG_WINDOW_WIDTH;
				int dialogHeight = DIALOG_WINDOW_HEIGHT;
				// Centres the 650 by 400 dialog: with a 1280 by 800 window, left is (1280 - 650) /
				// 2 = 315 and top is (800 - 400) / 2 = 200. A window smaller than the dialog gives
				// negative values.
				int dialogLeft = (Window.getClientWidth() - dialogWidth) / 2;
				int dialogTop = (Window.getClientHeight() - dialogHeight) / 2;
				helpDialog.setHeight(dialogHeight);
				helpDialog.setWidth(dialogWidth);
				helpDialog.setPosition(dialogLeft, dialogTop);
			}
		});
	}

	/**
	 * void initializeConnectionURLSuggestionBox()
	 */
	public void initializeConnectionURLSuggestionBox() {
		// Rebuilding replaces any earlier suggestion box, so its widgets are cleared first to
		// avoid showing two.
		if (connectionURLSuggestionBoxHorizontalPanel != null) {
			connectionURLSuggestionBoxHorizontalPanel.clear();
		}
		List<String> lstOfSuggestedTokens = getSuggestedTokenList();
		List<Validator<String>> lstOfValidators = getValidatorsForConnectionSuggestionBox();
		// setMapOfFieldValues and setListOfFields must have been called before this method, since
		// both values go into the new text area and suggestion box.
		KeyValueTextArea textAreaForSuggestionBox = new KeyValueTextArea(mapOfFieldValues, lstOfSuggestedTokens);
		// Later calls such as populateFields, showReferencedView (from onLoad) and
		// getConnectionURL dereference this box without a null check, so this method has to run
		// before them.
		connectionURLSuggestionBox = new CustomMultiSelectSuggestionBox(listOfFields, lstOfSuggestedTokens, lstOfValidators,
				textAreaForSuggestionBox);
		setConnectionURLSuggestionBoxPlaceholder(CONNECTION_URL_PLACEHOLDER);
		connectionURLSuggestionBoxHorizontalPanel.add(connectionURLSuggestionBox.getTelrinexSuggestBox());
		connectionURLSuggestionBoxHorizontalPanel.add(connectionURLSuggestionBox.getTextField());
		// The key, focus, blur and value-change handlers are attached to the new suggest box; an
		// earlier box's handlers stay with that discarded instance.
		addConnectionURLSuggestBoxValidator();
	}
	
	/**
	 * private void setConnectionURLSuggestionBoxPlaceholder(String placeholderValue)
	 * @param placeholderValue
	 */
	private void setConnectionURLSuggestionBoxPlaceholder(String placeholderValue) {
		// Writes the HTML placeholder property directly on the suggest box's input element.
		connectionURLSuggestionBox.getTelrinexSuggestBox().getValueBox().getElement().setPropertyString("placeholder", placeholderValue);
	}

	/**
	 * private List<Validator<String>> getValidatorsForConnectionSuggestionBox()
	 * @return List<Validator<String>>
	 */
	private List<Validator<String>> getValidatorsForConnectionSuggestionBox() {
		List<Validator<String>> lstOfValidators = new ArrayList<Validator<String>>();
		// A fresh EmptyValueValidator is created for the URL box instead of reusing the shared
		// emptyValueValidator field.
		lstOfValidators.add(new EmptyValueValidator(LocaleDictionary.getMessageValue("value_cannot_be_empty")));
		return lstOfValidators;
	}

	/**
	 * private List<String> getSuggestedTokenList()
	 * 
	 * @return List<String>
	 */
	private List<String> getSuggestedTokenList() {
		List<String> lstOfSuggestedTokens = new ArrayList<String>();
		lstOfSuggestedTokens.add(DOLLAR_SIGN);
		return lstOfSuggestedTokens;
	}

	/**
	 * public void populateFields(final RestAPILookupConnectionDTO restAPILookupConnectionDTO)
	 * This method is used to populate fields.
	 * @param restAPILookupConnectionDTO
	 */
	public void populateFields(final RestAPILookupConnectionDTO restAPILookupConnectionDTO) {		
		// Refilling the three combo boxes first resets them to GET, XML and NONE and disables the
		// credential fields, so a null DTO leaves the form at these defaults.
		setRequestMethodList();
		setResponseTypeList();
		setAuthenticationTypeList();	
		if (null != restAPILookupConnectionDTO) {
			String connectionUrl = restAPILookupConnectionDTO.getRestURL();
			String requestType = restAPILookupConnectionDTO.getRequestType();
			String responseType = restAPILookupConnectionDTO.getResponseType();
			String authenticationType;
			// The authentication type is not read from the DTO; it is BASIC_AUTHENTICATION
			// whenever a basic-auth DTO is attached, and NONE otherwise.
			if (null != restAPILookupConnectionDTO.getRestAPILookupBasicAuthDTO()) {
				authenticationType = AuthenticationType.BASIC_AUTHENTICATION.getName();
			} else {
				authenticationType = AuthenticationType.NONE.getName();
			}
			connectionURLSuggestionBox.setValueInTextAreaUpperCase(connectionUrl);
			// setValue changes the selected value and setText the text shown in the box, so each
			// combo box gets both.
			requestMethodComboBox.setValue(requestType, false, false);
			requestMethodComboBox.setText(requestType);
			responseTypeComboBox.setValue(responseType, false, false);
			responseTypeComboBox.setText(responseType);
			authenticationTypeComboBox.setValue(authenticationType, false, false);
			authenticationTypeComboBox.setText(authenticationType);
			RestAPILookupBasicAuthDTO restAPILookupBasicAuthDTO = restAPILookupConnectionDTO.getRestAPILookupBasicAuthDTO();
			if (null != restAPILookupBasicAuthDTO) {
				// Enables the credential fields and attaches the empty-value validator before they
				// are filled, undoing the disabling done by setAuthenticationTypeList above.
				enableCredentialsFields(true);
				String userName = restAPILookupBasicAuthDTO.getUsername();
				userNameTextField.setValue(userName);
				userNameTextField.setText(userName);
				// The real password goes into the field's password value while the visible text is
				// a fixed row of asterisks, so the display does not reveal the password's length.
				passwordField.setPasswordValue(restAPILookupBasicAuthDTO.getPassword());
				passwordField.setText("***************");
			}
		}
	}

	/**
	 * protected void onLoad()
	 */
	@Override
	protected void onLoad() {
		super.onLoad();
		// The parameter grid's onLoad is called directly so it initialises together with this
		// view.
		restAPILookupParamGridView.onLoad();
		// Connections whose presenter reports isGlobal() are shown read-only; only non-global ones
		// can be edited.
		boolean isRestApiLookupTypeBatchClass = !presenter.isGlobal();
		boolean authTypeBasicAuthentication = AuthenticationType.BASIC_AUTHENTICATION.getName().equals(
				authenticationTypeComboBox.getValue());
		showReferencedView(isRestApiLookupTypeBatchClass);
		// Runs after showReferencedView, which has just enabled or disabled the credential fields
		// along with everything else; this narrows them to basic authentication on a non-global
		// connection. With a global connection both flags give false.
		enableCredentialsFields(authTypeBasicAuthentication && isRestApiLookupTypeBatchClass);
		setPanelSize();
	}
	
	private void addValidators() {
		// Each combo box gets the same shared validator instance held in emptyValueValidator.
		authenticationTypeComboBox.addValidator(getEmptyValueValidator());
		requestMethodComboBox.addValidator(getEmptyValueValidator());
		responseTypeComboBox.addValidator(getEmptyValueValidator());
		authenticationTypeComboBox.addValidator(getEmptyValueValidator());
	}

	/**
	 * private void addConnectionURLSuggestBoxValidator()
	 */
	private void addConnectionURLSuggestBoxValidator() {
		// Kept final so the anonymous handlers below can read it.
		final TelrinexSuggestBox suggestBox = connectionURLSuggestionBox.getTelrinexSuggestBox();
		suggestBox.getValueBox().addFocusHandler(new FocusHandler() {

			@Override
			public void onFocus(FocusEvent event) {
				setConnectionURLSuggestionBoxPlaceholder("");
			}
		});

		suggestBox.getValueBox().addBlurHandler(new BlurHandler() {

			@Override
			public void onBlur(BlurEvent event) {
				setConnectionURLSuggestionBoxPlaceholder(CONNECTION_URL_PLACEHOLDER);
			}
		});
		suggestBox.addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(final KeyUpEvent keyUpEvent) {
				// For key code 27 the event is cancelled and stopped; any other key reads the
				// current text and fires a ValueChangeEvent on the suggest box, so the
				// value-change handler below runs on every key release.
				if (null != keyUpEvent) {
					final int keyPressed = keyUpEvent.getNativeKeyCode();
					if (keyPressed == 27) {
						keyUpEvent.preventDefault();
						keyUpEvent.stopPropagation();
					} else {
						String expression = suggestBox.getPropertyValue();
						ValueChangeEvent.fire(suggestBox, expression);
						final SuggestionDisplay suggestionDisplay = suggestBox.getSuggestionDisplay();
						// The list is hidden when the text is empty or the cursor is at position
						// 0. It is shown only when the token list contains the whole expression,
						// for example when the text is exactly "$". Any other text leaves the list
						// as it is.
						if (StringUtil.isNullOrEmpty(expression)
								|| (connectionURLSuggestionBox.getCursorPositionInSuggestionBox() == 0)) {
							hideShowSuggestionBox(suggestionDisplay, false);
						} else if(connectionURLSuggestionBox.getSuggestionToken().contains(expression)) {
							hideShowSuggestionBox(suggestionDisplay, true);
						} 
					}
				}
			}
		});

		suggestBox.addKeyDownHandler(new KeyDownHandler() {

			@Override
			public void onKeyDown(KeyDownEvent event) {
				if (null != event) {
					final int keyPressed = event.getNativeEvent().getKeyCode();
					// Keys pressed with Ctrl held down are ignored here.
					if (isValidKey(event)) {
						final SuggestionDisplay suggestionDisplay = suggestBox.getSuggestionDisplay();
						if (suggestionDisplay instanceof DefaultSuggestionDisplay) {
							if (((DefaultSuggestionDisplay) suggestionDisplay).isSuggestionListShowing()) {
								switch (keyPressed) {
								// While the suggestion list is open, Enter only loses its default
								// action and Escape closes the list.
								case KeyCodes.KEY_ENTER:
									event.getNativeEvent().preventDefault();
									break;
								case KeyCodes.KEY_ESCAPE:
									((DefaultSuggestionDisplay) suggestionDisplay).hideSuggestions();
									break;
								}
							} else {
								// With the list closed, Enter is cancelled and stopped so it does
								// not reach enclosing widgets.
								if (keyPressed == KeyCodes.KEY_ENTER) {
									event.preventDefault();
									event.stopPropagation();
								}
							}
						}
					}
				}
			}
		});

		suggestBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				RestAPILookupConnectionDTO restAPILookupConnectionDTO = presenter.getCurrentConnection();
				if (restAPILookupConnectionDTO != null) {
					String connectionURL = restAPILookupConnectionDTO.getRestURL();
					if (connectionURL != null && connectionURL.equalsIgnoreCase(event.getValue())) {
						// When the value is not changed.
					} else {
						// When the value is changed, the mapping is marked dirty.
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
						connectionURLSuggestionBox.validateExpression();
					}
				} else {
					// Without a current connection every change counts as an edit.
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
					connectionURLSuggestionBox.validateExpression();
				}
			}
		});
	}

	/**
	 * private boolean isValidKey(final KeyCodeEvent keyDownEvent)
	 * @param keyDownEvent
	 * @return boolean
	 */
	private boolean isValidKey(KeyCodeEvent<?> keyDownEvent) {
		// A key counts as valid unless Ctrl is held; no other modifier or key code is checked.
		final boolean isControlKeyDown = keyDownEvent.isControlKeyDown();
		return !isControlKeyDown;
	}

	/**
	 * private void hideShowSuggestionBox(final SuggestionDisplay suggestionDisplay, final boolean show)
	 * @param suggestionDisplay
	 * @param show
	 */
	private void hideShowSuggestionBox(final SuggestionDisplay suggestionDisplay, final boolean show) {
		// Only a DefaultSuggestionDisplay can be shown or hidden here; any other display type
		// makes this method do nothing.
		if (suggestionDisplay instanceof DefaultSuggestionDisplay) {
			Timer timer = new Timer() {

				@Override
				public void run() {
					if (show) {
						if (!(((DefaultSuggestionDisplay) suggestionDisplay).isSuggestionListShowing())) {
							// Showing is skipped when the list is already open, so repeated key
							// releases do not reopen it.
							connectionURLSuggestionBox.getTelrinexSuggestBox().showSuggestionList();
						}
					} else {
						((DefaultSuggestionDisplay) suggestionDisplay).hideSuggestions();
					}
				}
			};
			// The change runs from a 10 ms timer, so it takes effect after the handling of the
			// current key event has finished.
			timer.schedule(10);
		}
	}
	
	/**
	 * public void setConnectionsList(final Collection<RestAPILookupConnectionDTO> restAPILookupConnectionDTOs, final boolean isAllSelected)
	 * @param restAPILookupConnectionDTOs
	 * @param isAllSelected
	 */
	public void setConnectionsList(final Collection<RestAPILookupConnectionDTO> restAPILookupConnectionDTOs, final boolean isAllSelected) {
		// Finds the connection in the new collection whose identifier matches the presenter's
		// current one and hands that object to the presenter. Nothing happens when the collection
		// is empty, there is no current connection, or the match is the same object already held.
		if (!CollectionUtil.isEmpty(restAPILookupConnectionDTOs)) {
			RestAPILookupConnectionDTO currentSelected = presenter.getCurrentConnection();
			if (null != currentSelected) {
				for (RestAPILookupConnectionDTO sp : restAPILookupConnectionDTOs) {
					if (null != sp) {
						// Identifiers are compared with ==, and null entries in the collection are
						// skipped.
						if (sp.getIdentifier() == currentSelected.getIdentifier()) {
							if (sp != currentSelected) {
								presenter.setConnection(sp);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * public void setRequestMethodList()
	 */
	public void setRequestMethodList() {
		requestMethodComboBox.getStore().clear();
		RequestMethod[] requestTypes = RequestMethod.values();
		List<String> lstOfrequestTypes = new ArrayList<String>();
		// The store holds each constant's toString() value in declaration order, while the default
		// selection uses GET.name().
		for (RequestMethod requestType : requestTypes) {
			lstOfrequestTypes.add(requestType.toString());
		}
		requestMethodComboBox.getStore().addAll(lstOfrequestTypes);
		requestMethodComboBox.setValue(RequestMethod.GET.name(), false);
		requestMethodComboBox.setText(RequestMethod.GET.name());
	}

	/**
	 * public void setAuthenticationTypeList()
	 */
	public void setAuthenticationTypeList() {
		authenticationTypeComboBox.getStore().clear();
		// Besides refilling the list, the method resets the choice to NONE and disables the
		// credential fields, removing their validators.
		authenticationTypeComboBox.getStore().addAll(AuthenticationType.getAuthTypeForRestApi());
		authenticationTypeComboBox.setValue(AuthenticationType.NONE.name(), false);
		authenticationTypeComboBox.setText(AuthenticationType.NONE.name());
		enableCredentialsFields(false);
	}

	/**
	 * public void setResponseTypeList()
	 */
	public void setResponseTypeList() {
		responseTypeComboBox.getStore().clear();
		ResponseType[] resposeTypes = ResponseType.values();
		List<String> lstOfResposeTypes = new ArrayList<String>();
		for (ResponseType responseType : resposeTypes) {
			lstOfResposeTypes.add(responseType.toString());
		}
		responseTypeComboBox.getStore().addAll(lstOfResposeTypes);
		// XML is the default response type until populateFields overrides it.
		responseTypeComboBox.setValue(ResponseType.XML.name(), false);
		responseTypeComboBox.setText(ResponseType.XML.name());
	}
	
	/**
	 * private void showReferencedView(final boolean enable)
	 * @param enable
	 */
	private void showReferencedView(final boolean enable) {
		// Enables or disables every input of the form at once, the URL suggest box included.
		responseTypeComboBox.setEnabled(enable);
		requestMethodComboBox.setEnabled(enable);
		authenticationTypeComboBox.setEnabled(enable);
		userNameTextField.setEnabled(enable);
		passwordField.setEnabled(enable);
		connectionURLSuggestionBox.getTelrinexSuggestBox().setEnabled(enable);
	}
	
	/**
	 * private void addValueChangeHandler()
	 */
	private void addValueChangeHandler() {
		// One shared handler marks the mapping dirty for the two text fields and the three combo
		// boxes.
		dirtyValueChange = new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
			}
		};
		responseTypeComboBox.addValueChangeHandler(dirtyValueChange);
		requestMethodComboBox.addValueChangeHandler(dirtyValueChange);
		authenticationTypeComboBox.addValueChangeHandler(dirtyValueChange);
		userNameTextField.addValueChangeHandler(dirtyValueChange);
		passwordField.addValueChangeHandler(dirtyValueChange);
		authenticationTypeComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// An empty or null value leaves the credential fields as they are; any non-empty
				// value other than basic authentication disables them.
				if(!StringUtil.isNullOrEmpty(event.getValue())) {
					// The name is compared ignoring case.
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
	 * private void enableCredentialsFields(final boolean enable)
	 * @param enable
	 */
	private void enableCredentialsFields(final boolean enable) {
		// Enabling attaches the shared empty-value validator to both credential fields. Disabling
		// clears their invalid marks and removes that same instance, which works only because
		// getEmptyValueValidator keeps returning one object.
		userNameTextField.setEnabled(enable);
		passwordField.setEnabled(enable);
		if(enable) {
			passwordField.addValidator(getEmptyValueValidator());
			userNameTextField.addValidator(getEmptyValueValidator());
		} else {
			passwordField.clearInvalid();
			userNameTextField.clearInvalid();
			passwordField.removeValidator(getEmptyValueValidator());
			userNameTextField.removeValidator(getEmptyValueValidator());
		}
	}

	
	/**
	 * private void initialiseTestPanelItems()
	 */
	private void initialiseTestPanelItems() {
		restAPILookupParamGridView = new RestAPILookupParamGridView();
	}

	/**
	 * private void setAttributes()
	 */
	private void setAttributes() {
		connectionDetailsFieldSet.setHeadingText(CONNECTION_DETAILS);
		connectionParamMappingFieldSet.setHeadingText(PARAMETER_MAPPINGS);
		authenticationTypeLabel.setLabelText(AUTHENTICATION_TYPE);
		requestTypeLabel.setLabelText(REQUEST_METHOD);
		responseTypeLabel.setLabelText(RESPONSE_TYPE);
		userNameLabel.setLabelText(USER_NAME);
		passwordLabel.setLabelText(PASSWORD);
		connectionURL.setLabelText(CONNECTION_URL);
	}

	/**
	 * public boolean isValid()
	 * @return boolean
	 */
	public boolean isValid() {
		// Every check is run into its own variable before being combined, so each field shows its
		// error state even when an earlier one already failed.
		boolean authenticationTypeValid = authenticationTypeComboBox.validate();
		boolean requestMethodValid = requestMethodComboBox.validate();
		boolean responseTypeValid = responseTypeComboBox.validate();
		boolean connectionURLSuggestionBoxValid = validateConnectionURLSuggestionBox();
		boolean paramMappingValid = restAPILookupParamGridView.isValid();
		boolean credentialsFieldValid = true;
		boolean valid = authenticationTypeValid && requestMethodValid && responseTypeValid && connectionURLSuggestionBoxValid && paramMappingValid;
		// The credential fields count only while the password field is enabled, that is, for basic
		// authentication on an editable connection.
		if (passwordField.isEnabled()) {
			credentialsFieldValid = passwordField.validate();
			boolean userNameFieldValid = userNameTextField.validate();
			valid = valid && credentialsFieldValid && userNameFieldValid;
		}
		return valid;
	}
	
	/**
	 * void clear()
	 */
	public void clear() {
		authenticationTypeComboBox.clear();
		responseTypeComboBox.clear();
		requestMethodComboBox.clear();
		userNameTextField.clear();
		passwordField.clear();
		// The suggestion box does not exist until initializeConnectionURLSuggestionBox has run, so
		// it is cleared only when present.
		if (null != connectionURLSuggestionBox) {
			connectionURLSuggestionBox.setValueInTextAreaUpperCase("");
		}
		restAPILookupParamGridView.clear();
	}

	/**
	 * @return restAPILookupParamGridView
	 */
	public RestAPILookupParamGridView getRestAPILookupParamGridView() {
		return restAPILookupParamGridView;
	}

	/**
	 * @param restAPILookupParamGridView to be set.
	 */
	public void setRestAPILookupParamGridView(RestAPILookupParamGridView restAPILookupParamGridView) {
		this.restAPILookupParamGridView = restAPILookupParamGridView;
	}
	
	/**
	 * @return authenticationTypeComboBox
	 */
	public ComboBox getAuthenticationTypeComboBox() {
		return authenticationTypeComboBox;
	}

	/**
	 * @return responseTypeComboBox
	 */
	public ComboBox getResponseTypeComboBox() {
		return responseTypeComboBox;
	}

	/**
	 * @return requestMethodComboBox
	 */
	public ComboBox getRequestMethodComboBox() {
		return requestMethodComboBox;
	}

	/**
	 * @return userNameTextField
	 */
	public TextField getUserNameTextField() {
		return userNameTextField;
	}

	/**
	 * @return passwordField
	 */
	public PasswordField getPasswordField() {
		return passwordField;
	}

	/**
	 * @return connectionURL
 	 */
	public String getConnectionURL() {
		// Reads the text from the suggest box itself; the box must already have been built.
		return connectionURLSuggestionBox.getTelrinexSuggestBox().getPropertyValue();
	}

	/**
	 * @return emptyValueValidator to get
	 */
	public EmptyValueValidator getEmptyValueValidator() {
		return emptyValueValidator;
	}

	/**
	 * @param emptyValueValidator to be set.
	 */
	public void setEmptyValueValidator(EmptyValueValidator emptyValueValidator) {
		// Replacing this validator after credentials were enabled would make
		// enableCredentialsFields remove a different instance from the one attached.
		this.emptyValueValidator = emptyValueValidator;
	}
	
	/**
	 * @param mapOfFieldValues to be set.
	 */
	public void setMapOfFieldValues(Map<String, String> mapOfFieldValues) {
		// Read only when initializeConnectionURLSuggestionBox builds the box, so later changes
		// need a rebuild to take effect.
		this.mapOfFieldValues = mapOfFieldValues;
	}

	/**
	 * public Map<String, String> getMapOfFieldValues() 
	 * @return mapOfFieldValues
	 */
	public Map<String, String> getMapOfFieldValues() {
		return mapOfFieldValues;
	}

	/**
	 * public List<String> getListOfFields() 
	 * @return listOfFields
	 */
	public List<String> getListOfFields() {
		return listOfFields;
	}
	
	/**
	 * @param listOfFields to be set.
	 */
	public void setListOfFields(List<String> listOfFields) {
		// Also read only when the suggestion box is built.
		this.listOfFields = listOfFields;
	}

	/**
	 * public void setPanelSize() 
	 */
	public void setPanelSize() {
		// The grid is 40 px plus 30 px per row: a store with 3 rows gives 40 + 3 * 30 = 130 px.
		int height = 40 + restAPILookupParamGridView.getGrid().getStore().size() * 30;
		restAPILookupParamGridView.getGrid().setHeight(StringUtil.concatenate(height, Style.Unit.PX));
		final int PARENT_PANEL_OFFSET = 30;
		final int PARAPPET_OFFSET = 8;
		// The content panel is this view's width minus 30 + 8 + 8 = 46 px; a view 900 px wide
		// gives 854 px. getOffsetWidth is 0 while the view is not attached, which gives a negative
		// width.
		int width = RestAPILookUpRestURLView.this.getOffsetWidth() - (PARENT_PANEL_OFFSET + PARAPPET_OFFSET + 8);
		restParamContentPanel.setWidth(width);
		restParamContentPanel.forceLayout();
		if (null != connectionURLSuggestionBox) {
			String suggestBoxWidth = StringUtil.concatenate(getSuggestionBoxWidth(), Style.Unit.PX);
			connectionURLSuggestionBox.getTelrinexSuggestBox().setWidth(suggestBoxWidth);
			connectionURLSuggestionBoxHorizontalPanel.setWidth(suggestBoxWidth);
			// The suggest box, its panel and that panel's parent all get the same width so none of
			// them clips the others.
			connectionURLSuggestionBoxHorizontalPanel.getParent().setWidth(suggestBoxWidth);
		}
	}

	/**
	 * private int getSuggestionBoxWidth()
	 * @return width of the connection URL suggestion box in pixels
	 */
	private int getSuggestionBoxWidth() {
		final int MARGIN = 10;
		// Half the details panel, less the request-method label, plus the password label and
		// field, less a 10 px margin: with 800, 100, 80 and 200 px this gives 400 - 100 + 80 + 200
		// - 10 = 570 px.
		return connectionDetailsPanel.getOffsetWidth() / 2 - requestTypeLabel.getOffsetWidth() + passwordLabel.getOffsetWidth()
				+ passwordField.getOffsetWidth() - MARGIN;
	}
	
	public ContentPanel getRestParamMappingContentPanel() {
		return restParamContentPanel;
	}

	/**
	 * boolean validateConnectionURLSuggestionBox()
	 * Marks the suggestion box invalid when the REST URL is not valid.
	 * @return boolean
	 */
	public boolean validateConnectionURLSuggestionBox() {
		// The presenter decides whether the URL is valid. A failure marks the box invalid, but
		// success does not clear an earlier mark.
		boolean connectionURLvalid = presenter.isValidRestUrl();
		if (!connectionURLvalid) {
			invalidateURLSuggestionBox();
		}
		return connectionURLvalid;
	}

	/**
	 * @return Suggestion Box
	 */
	public CustomMultiSelectSuggestionBox getConnectionURLSuggestionBox() {
		return connectionURLSuggestionBox;
	}
	
	/**
	 * void invalidateURLSuggestionBox()
	 */
	public void invalidateURLSuggestionBox() {
		// Marks the box invalid with the localized invalid-URL message, whatever its current
		// content.
		getConnectionURLSuggestionBox().forceInvalidate(INVALID_REST_URL_MSG);
	}
	
	 /**
	 * UI Binder interface with this view as owner
	 */
	interface Binder extends UiBinder<Widget, RestAPILookUpRestURLView> {
	}
}
