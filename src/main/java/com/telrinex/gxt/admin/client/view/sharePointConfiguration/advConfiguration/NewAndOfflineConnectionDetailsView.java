/*
 * Collects the name, URL, username, password and type of a new or offline SharePoint connection,
 * keeps the presenter's DTO in step with the fields, and fires a GenerateSPSubWebEvent when the
 * connect button is pressed with all fields valid. The constructor binds the UI, sets labels,
 * fills the type list, styles the widgets, registers handlers and creates the validators, in that
 * order. onLoad then gives the two uniqueness validators the presenter's lists of configured
 * connections, so the presenter must be set before the view is attached. Field edits go through
 * saveValueInDTO, which marks the batch class dirty and stores values only when every field is
 * valid.
 */
package com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration;

import com.telrinex.dcma.core.common.SPType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.GenerateSPSubWebEvent;
import com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.advConfiguration.NewAndOfflineConnectionDetailsPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.SPConnectionUniqueDetailsValidator;
import com.telrinex.gxt.admin.client.widget.SPConnectionUniqueNameValidator;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.PasswordField;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.client.validator.form.StringRangeValidator;
import com.telrinex.gxt.core.shared.dto.SPConnectionDTO;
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
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.TextField;

public class NewAndOfflineConnectionDetailsView extends BatchClassInlineView<NewAndOfflineConnectionDetailsPresenter> {

	interface Binder extends UiBinder<Widget, NewAndOfflineConnectionDetailsView> {
	}

	/**
	 * Built once by GWT deferred binding and shared by all instances of this view.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalLayoutContainer spConnectionDetailsContainer;

	@UiField
	protected FieldSet connectionDetailsFieldSet;

	@UiField
	protected TextField connectionListTextField;

	@UiField
	protected MandatoryLabel connectionListLabel;

	@UiField
	protected TextField spUrlTextField;

	@UiField
	protected ComboBox spTypeComboBox;

	@UiField
	protected MandatoryLabel spTypeLabel;

	@UiField
	protected MandatoryLabel spUrlLabel;

	@UiField
	protected TextField spUsernameTextField;

	@UiField
	protected MandatoryLabel spUsernameLabel;

	@UiField
	protected PasswordField spPasswordTextField;

	@UiField
	protected MandatoryLabel spPasswordLabel;

	@UiField
	protected Button spConnectButton;

	/**
	 * Checks the connection name against the configured names that onLoad supplies.
	 */
	private SPConnectionUniqueNameValidator uniqueSPConnectionNameValidator;

	/**
	 * One instance serves both the username and URL fields, so it compares the username and URL
	 * pair that the two change handlers feed it.
	 */
	private SPConnectionUniqueDetailsValidator uniqueDetailsValidator;

	public NewAndOfflineConnectionDetailsView() {
		initWidget(binder.createAndBindUi(this));
		initialiseConfigurationItems();
		setSpTypeComboBoxValues();
		setStyleNames();
		addHandler();
		addValidators();
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// The lists are refreshed on every attach, so connections configured since the last load
		// are counted as duplicates.
		uniqueSPConnectionNameValidator.setListOfValues(presenter.getListOfConfiguredSPConnections());
		uniqueDetailsValidator.setListOfValues(presenter.getListOfConfiguredSPConnectionDTOs());
		// The URL change handler puts the URL on this field as a tooltip, so it is dropped each
		// time the view loads.
		connectionListTextField.removeToolTip();
	}

	/**
	 * Every text field and the type combo must be non-empty. The four text fields are also limited
	 * to the range 0 to 255. The name must be unique, and the username and URL together must not
	 * match an existing connection.
	 */
	private void addValidators() {
		spPasswordTextField.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		spUrlTextField.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		spUsernameTextField.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		connectionListTextField.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		uniqueSPConnectionNameValidator = new SPConnectionUniqueNameValidator(LocaleDictionary
						.getMessageValue("unique_sp_connection_error"));
		uniqueDetailsValidator = new SPConnectionUniqueDetailsValidator(LocaleDictionary
						.getMessageValue("connection_with_same_details_already_exists"));
		connectionListTextField.addValidator(uniqueSPConnectionNameValidator);
		// The same validator object is added to both fields, so changing either field re-checks
		// the shared pair.
		spUsernameTextField.addValidator(uniqueDetailsValidator);
		spUrlTextField.addValidator(uniqueDetailsValidator);
		spTypeComboBox.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		connectionListTextField.addValidator(new StringRangeValidator(LocaleDictionary
						.getMessageValue("field_range_error"), 0, 255, true));
		spUsernameTextField.addValidator(new StringRangeValidator(
						LocaleDictionary.getMessageValue("field_range_error"), 0, 255, true));
		spPasswordTextField.addValidator(new StringRangeValidator(
						LocaleDictionary.getMessageValue("field_range_error"), 0, 255, true));
		spUrlTextField.addValidator(new StringRangeValidator(
						LocaleDictionary.getMessageValue("field_range_error"), 0, 255, true));
	}

	private void addHandler() {
		spConnectButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// validate runs first so all fields show their error marks. isValid then decides
				// whether the event is sent.
				validate();
				if (isValid()) {
					// The password is read through getPasswordValue, the same accessor used when
					// values are stored in the DTO.
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new GenerateSPSubWebEvent(connectionListTextField
									.getValue(), spUrlTextField.getValue(), spUsernameTextField.getValue(), spPasswordTextField
									.getPasswordValue(), spTypeComboBox.getValue()));
				}
			}
		});
		spPasswordTextField.addBlurHandler(new BlurEvent.BlurHandler() {

			@Override
			public void onBlur(final BlurEvent event) {
				// With no DTO yet, the values are saved and saveValueInDTO marks the batch class
				// dirty. With a DTO, blurring only saves and marks dirty when the typed password
				// differs from the stored one, so tabbing through the field changes nothing.
				final SPConnectionDTO connectionDTO = presenter.getConnectionDTO();
				if (null == connectionDTO) {
					saveValueInDTO();
				} else if (!connectionDTO.getPassword().equals(spPasswordTextField.getPasswordValue())) {
					saveValueInDTO();
					presenter.setBatchClassDirty(true);
				}
			}
		});
		spUsernameTextField.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// The validator gets the new username before the value is saved and revalidated.
				// The pair comparison therefore uses the current username.
				uniqueDetailsValidator.setUsername(event.getValue());
				saveValueInDTO();
				validate();
			}
		});
		spUrlTextField.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// The URL is also set as the connection name field's tooltip.
				connectionListTextField.setToolTip(event.getValue());
				uniqueDetailsValidator.setUrl(event.getValue());
				saveValueInDTO();
				validate();
			}
		});
		connectionListTextField.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// A name change saves without calling validate itself, so marks refresh only if
				// saveValueInDTO stores the values.
				saveValueInDTO();
			}
		});
		spTypeComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				spTypeComboBox.setToolTip(event.getValue());
				saveValueInDTO();
			}
		});
	}

	/**
	 * The dirty flag is set even when nothing is stored. For example, if the username changes
	 * while the password is empty, isValid fails, the flag becomes true and the DTO keeps its old
	 * values.
	 */
	protected void saveValueInDTO() {
		presenter.setBatchClassDirty(true);
		if (isValid()) {
			presenter.saveValuesInDTO(connectionListTextField.getValue(), spUrlTextField.getValue(), spUsernameTextField.getValue(),
							spPasswordTextField.getPasswordValue(), spTypeComboBox.getValue());
			// Runs again after storing, so the marks match the saved state.
			validate();
		}
	}

	private void setStyleNames() {
		spConnectionDetailsContainer.addStyleName("spConnectionDetailsContainer");
		spUrlLabel.addStyleName("spLabelFontWeight");
		spPasswordLabel.addStyleName("spLabelFontWeight");
		spUsernameLabel.addStyleName("spLabelFontWeight");
		connectionListLabel.addStyleName("spLabelFontWeight");
		spTypeLabel.addStyleName("spLabelFontWeight");
		// Two CSS class names in one call.
		spConnectButton.addStyleName("spButton spButtonStyle");
		spPasswordTextField.addStyleName("spInputField");
		spUrlTextField.addStyleName("spURLInputField");
		spUsernameTextField.addStyleName("spInputField");
		spPasswordTextField.addStyleName("spInputField");
		connectionListTextField.addStyleName("spInputField");
		spTypeComboBox.addStyleName("spInputField");

	}

	/**
	 * Clears the store first, so repeated calls do not duplicate entries. It adds the SPType keys
	 * in enum order and selects index 0, so the combo starts with the first type rather than
	 * empty.
	 */
	public void setSpTypeComboBoxValues() {
		spTypeComboBox.getStore().clear();

		for (SPType spType : SPType.values()) {
			spTypeComboBox.getStore().add(spType.getKey());
		}

		spTypeComboBox.select(0);
	}

	private void initialiseConfigurationItems() {
		connectionListLabel.setLabelText(LocaleDictionary.getConstantValue("sp_connection"));
		spUrlLabel.setLabelText(LocaleDictionary.getConstantValue("sp_url"));
		spUsernameLabel.setLabelText(LocaleDictionary.getConstantValue("sp_username"));
		spPasswordLabel.setLabelText(LocaleDictionary.getConstantValue("sp_password"));
		connectionDetailsFieldSet.setHeadingText(LocaleDictionary.getConstantValue("sp_connection_details"));
		spConnectButton.setText(LocaleDictionary.getConstantValue("sp_connect_button_heading"));
		spTypeLabel.setLabelText(LocaleDictionary.getConstantValue("sp_type_label"));
		// With editing off, only keys from the store can be chosen.
		spTypeComboBox.setEditable(false);
	}

	/**
	 * Empties all five widgets, including the type combo. Any error marks stay until markValid is
	 * called.
	 */
	public void clearView() {
		connectionListTextField.clear();
		spUrlTextField.clear();
		spPasswordTextField.clear();
		spUsernameTextField.clear();
		spTypeComboBox.clear();
	}

	public void markValid() {
		connectionListTextField.clearInvalid();
		spUrlTextField.clearInvalid();
		spPasswordTextField.clearInvalid();
		spUsernameTextField.clearInvalid();
		spTypeComboBox.clearInvalid();
	}

	/**
	 * The && chain stops at the first invalid field, so later fields are not checked. The combo is
	 * checked with validate() rather than isValid().
	 */
	public boolean isValid() {
		return (connectionListTextField.isValid() && spUrlTextField.isValid() && spPasswordTextField.isValid()
						&& spUsernameTextField.isValid() && spTypeComboBox.validate());
	}

	/**
	 * Unlike isValid, all five calls always run, so each field updates its own mark.
	 */
	public void validate() {
		connectionListTextField.validate();
		spUrlTextField.validate();
		spPasswordTextField.validate();
		spUsernameTextField.validate();
		spTypeComboBox.validate();
	}

	/**
	 * Reads the widget directly, so it can differ from what the DTO holds when the last save was
	 * skipped as invalid.
	 */
	public String getUsername() {
		return spUsernameTextField.getValue();
	}

	public String getPassword() {
		return spPasswordTextField.getPasswordValue();
	}

	public String getUrl() {
		return spUrlTextField.getValue();
	}

	public String getSpConnectionName() {
		return connectionListTextField.getValue();
	}

	public String getSpTypeString() {
		return spTypeComboBox.getValue();
	}

}
