package com.telrinex.gxt.admin.client.view.exporttowebserviceconfig;

import com.telrinex.dcma.shared.enums.AuthenticationType;
import com.telrinex.dcma.shared.enums.WebServiceType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddExportDetailsEvent;
import com.telrinex.gxt.admin.client.event.ClearEWSEvent;
import com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig.ExportConnectionDetailsPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.TextField;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.FieldSet;

/**
 * <code>ExportConnectionDetailsView</code> holds the URL and the type (SOAP or REST) of the web service; a REST service
 * also takes its authentication type, which decides the dependent views shown below.
 */
public class ExportConnectionDetailsView extends BatchClassInlineView<ExportConnectionDetailsPresenter> {

	interface Binder extends UiBinder<Widget, ExportConnectionDetailsView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalLayoutContainer wseConnectionDetailsContainer;

	@UiField
	protected FieldSet wseConnectionDetailsFieldSet;

	@UiField
	protected MandatoryLabel wseUrlLabel;

	@UiField
	protected TextField wseUrlTextField;

	@UiField
	protected MandatoryLabel wseTypeLabel;

	@UiField
	protected RadioButton soapRadioButton;

	@UiField
	protected RadioButton restRadioButton;

	/** Holds the authentication type choice, shown for a REST service only. */
	@UiField
	protected VerticalLayoutContainer authTypeContainer;

	@UiField
	protected MandatoryLabel wseAuthTypeLabel;

	@UiField
	protected RadioButton noneAuthRadioButton;

	@UiField
	protected RadioButton basicAuthRadioButton;

	@UiField
	protected RadioButton oAuthRadioButton;

	public ExportConnectionDetailsView() {
		// The bound fields are null until createAndBindUi runs, so every later step needs this
		// first.
		initWidget(binder.createAndBindUi(this));
		initialiseConfigurationItems();
		setStyleNames();
		addHandlers();
		wseUrlTextField.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		// The authentication choice starts hidden; only a REST selection shows it.
		hideAuthTypeContainer();
	}

	private void initialiseConfigurationItems() {
		wseConnectionDetailsFieldSet.setHeadingText(LocaleDictionary.getConstantValue("wse_connection_details_fieldset"));
		wseUrlLabel.setLabelText(LocaleDictionary.getConstantValue("wse_url_label"));
		wseTypeLabel.setLabelText(LocaleDictionary.getConstantValue("wse_type_label"));
		wseAuthTypeLabel.setLabelText(LocaleDictionary.getConstantValue("wse_auth_type_label"));
		soapRadioButton.setText(WebServiceType.SOAP.getName());
		restRadioButton.setText(WebServiceType.REST.getName());
		noneAuthRadioButton.setText(LocaleDictionary.getConstantValue("wse_auth_none"));
		basicAuthRadioButton.setText(LocaleDictionary.getConstantValue("wse_auth_basic"));
		oAuthRadioButton.setText(LocaleDictionary.getConstantValue("wse_auth_oauth"));
	}

	private void setStyleNames() {
		wseConnectionDetailsFieldSet.addStyleName(WseStyleConstants.WSE_FIELD_SET_STYLE);
		wseUrlLabel.addStyleName(WseStyleConstants.WSE_BOLD_TXT_LABEL_STYLE);
		wseTypeLabel.addStyleName(WseStyleConstants.WSE_BOLD_TXT_LABEL_STYLE);
		wseAuthTypeLabel.addStyleName(WseStyleConstants.WSE_BOLD_TXT_LABEL_STYLE);
		wseUrlTextField.addStyleName(WseStyleConstants.WSE_TEXT_FIELD_STYLE);
		soapRadioButton.addStyleName(WseStyleConstants.WSE_RADIO_BUTTON_STYLE);
		restRadioButton.addStyleName(WseStyleConstants.WSE_RADIO_BUTTON_STYLE);
		authTypeContainer.addStyleName(WseStyleConstants.WSE_AUTH_TYPE_CONTAINER_STYLE);
		noneAuthRadioButton.addStyleName(WseStyleConstants.LEFT_MARGIN_30);
		basicAuthRadioButton.addStyleName(WseStyleConstants.LEFT_MARGIN_30);
		oAuthRadioButton.addStyleName(WseStyleConstants.LEFT_MARGIN_30);
	}

	private void addHandlers() {
		wseUrlTextField.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// Any URL edit marks the batch class dirty and copies the view's values into the
				// DTO.
				presenter.setBatchClassDirty(true);
				presenter.saveValueInDto();
			}
		});
		soapRadioButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// SOAP takes no authentication: the dependent views are rebuilt with the export details only.
				hideAuthTypeContainer();
				// Clearing the old choice here means a later switch back to REST starts with
				// nothing chosen.
				clearAuthenticationSelection();
				// ClearEWSEvent removes the dependent views of the previous choice before the new
				// ones are shown.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ClearEWSEvent());
				presenter.setBatchClassDirty(true);
				presenter.saveValueInDto();
				presenter.showWebServiceView();
			}
		});
		restRadioButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// REST asks for the authentication type first; the dependent views follow that choice.
				clearAuthenticationSelection();
				// With no authentication chosen, isValid stays false until the user picks one.
				showAuthTypeContainer();
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ClearEWSEvent());
				presenter.setBatchClassDirty(true);
				presenter.saveValueInDto();
			}
		});
		addAuthenticationClickHandler(noneAuthRadioButton, AuthenticationType.NONE);
		addAuthenticationClickHandler(basicAuthRadioButton, AuthenticationType.BASIC_AUTHENTICATION);
		addAuthenticationClickHandler(oAuthRadioButton, AuthenticationType.OAUTH_2);
	}

	/**
	 * Each authentication button drops the old dependent views, then shows the view of its own
	 * type.
	 */
	private void addAuthenticationClickHandler(final RadioButton radioButton, final AuthenticationType authenticationType) {
		radioButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ClearEWSEvent());
				presenter.setBatchClassDirty(true);
				presenter.saveValueInDto();
				presenter.showAuthenticationView(authenticationType);
			}
		});
	}

	private void clearAuthenticationSelection() {
		noneAuthRadioButton.setValue(false);
		basicAuthRadioButton.setValue(false);
		oAuthRadioButton.setValue(false);
	}

	private void showAuthTypeContainer() {
		authTypeContainer.setVisible(true);
	}

	public void hideAuthTypeContainer() {
		authTypeContainer.setVisible(false);
	}

	/**
	 * Shows the stored settings and the dependent views they need; nothing is marked dirty.
	 * 
	 * @param wsUrl {@link String} the URL of the web service
	 * @param wsType {@link String} the name of a {@link WebServiceType}, may be empty
	 * @param authType {@link String} the name of an {@link AuthenticationType}, may be empty
	 */
	public void setValues(final String wsUrl, final String wsType, final String authType) {
		// The false argument fires no ValueChangeEvent, so loading stored values neither marks the
		// batch class dirty nor saves.
		wseUrlTextField.setValue(wsUrl, false);
		wseUrlTextField.setText(wsUrl);
		clearAuthenticationSelection();
		// A wsType that matches neither name, including null or empty, leaves both types
		// unselected and the authentication choice hidden.
		setSoapSelected(WebServiceType.SOAP.getName().equals(wsType));
		setRestSelected(WebServiceType.REST.getName().equals(wsType));
		if (isSoapSelected()) {
			hideAuthTypeContainer();
			// A stored SOAP service needs no authentication, so its export details are shown at
			// once.
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddExportDetailsEvent());
		} else if (isRestSelected()) {
			showAuthTypeContainer();
			if (!StringUtil.isNullOrEmpty(authType)) {
				// valueOf takes the enum constant name, as getAuthenticationType returns it; any
				// other non-empty text throws IllegalArgumentException.
				final AuthenticationType authenticationType = AuthenticationType.valueOf(authType);
				noneAuthRadioButton.setValue(AuthenticationType.NONE.equals(authenticationType));
				basicAuthRadioButton.setValue(AuthenticationType.BASIC_AUTHENTICATION.equals(authenticationType));
				oAuthRadioButton.setValue(AuthenticationType.OAUTH_2.equals(authenticationType));
				// This runs for NONE as well; only the export details event below is skipped for
				// NONE.
				presenter.showAuthenticationView(authenticationType);
				// a stored REST service with authentication has its export details too.
				if (!AuthenticationType.NONE.equals(authenticationType)) {
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddExportDetailsEvent());
				}
			}
		} else {
			hideAuthTypeContainer();
		}
	}

	public String getWebServiceUrl() {
		// The URL is returned trimmed, so " abc " gives "abc"; null stays null.
		return null == wseUrlTextField.getValue() ? null : wseUrlTextField.getValue().trim();
	}

	/**
	 * @return {@link String} the name of the chosen {@link AuthenticationType}, null for a SOAP service or no choice
	 */
	public String getAuthenticationType() {
		String authenticationType = null;
		// A SOAP service or no type selected returns null even if an authentication button still
		// holds a value.
		if (isRestSelected()) {
			if (Boolean.TRUE.equals(noneAuthRadioButton.getValue())) {
				authenticationType = AuthenticationType.NONE.name();
			} else if (Boolean.TRUE.equals(basicAuthRadioButton.getValue())) {
				authenticationType = AuthenticationType.BASIC_AUTHENTICATION.name();
			} else if (Boolean.TRUE.equals(oAuthRadioButton.getValue())) {
				authenticationType = AuthenticationType.OAUTH_2.name();
			}
		}
		return authenticationType;
	}

	public boolean isSoapSelected() {
		// A null button value counts as not selected.
		return Boolean.TRUE.equals(soapRadioButton.getValue());
	}

	public boolean isRestSelected() {
		return Boolean.TRUE.equals(restRadioButton.getValue());
	}

	public void setSoapSelected(final Boolean selected) {
		// A null argument counts as false.
		soapRadioButton.setValue(Boolean.TRUE.equals(selected));
	}

	public void setRestSelected(final Boolean selected) {
		restRadioButton.setValue(Boolean.TRUE.equals(selected));
	}

	/**
	 * Used to reset the input controls.
	 */
	public void clear() {
		wseUrlTextField.clear();
		soapRadioButton.setValue(false);
		restRadioButton.setValue(false);
		clearAuthenticationSelection();
	}

	/**
	 * @return true when a URL and a web service type are given, and for REST an authentication type
	 */
	public boolean isValid() {
		// For example, a REST service with a URL but no authentication chosen is not valid; a SOAP
		// service needs only the URL.
		return wseUrlTextField.isValid() && (isSoapSelected() || (isRestSelected() && null != getAuthenticationType()));
	}
}
