/*
 * Edits one SharePoint connection: a combo of connection names supplied by the presenter, plus
 * URL, username, password and type fields, checked for emptiness, a length of 0 to 255, and a
 * shared uniqueness rule on URL and username. Choosing a connection copies its stored details into
 * the fields, saves them to the presenter's DTO and fires SharePointConnectionChangeEvent. Editing
 * a field follows one pattern: the first edit after load only shows the presenter's modification
 * alert and sets isConnectionEditStarted, and later edits save to the DTO. The connect button
 * validates, saves and fires GenerateSPSubWebEvent with the five current values. setValues must
 * fill the stores before any selection can be made.
 */
package com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration;

import com.telrinex.dcma.core.common.SPType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.GenerateSPSubWebEvent;
import com.telrinex.gxt.admin.client.event.SharePointConnectionChangeEvent;
import com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.advConfiguration.ExistingConnectionDetailsPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.SPConnectionUniqueDetailsValidator;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.CustomComboBox;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.PasswordField;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.client.validator.form.StringRangeValidator;
import com.telrinex.gxt.core.shared.dto.SPConnectionDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.EventTarget;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.ListView;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.Validator;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * This class will contain important fields to define connection to share point.
 *
 */
public class ExistingConnectionDetailsView extends BatchClassInlineView<ExistingConnectionDetailsPresenter> {

	interface Binder extends UiBinder<Widget, ExistingConnectionDetailsView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalLayoutContainer spConnectionDetailsContainer;

	@UiField
	protected FieldSet connectionDetailsFieldSet;

	@UiField
	protected CustomComboBox connectionListComboBox;
	
	@UiField
	protected ComboBox spTypeComboBox;
	
	@UiField
	protected MandatoryLabel spTypeLabel;

	@UiField
	protected MandatoryLabel connectionListLabel;

	@UiField
	protected TextField spUrlTextField;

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
	 * Reset in onLoad. Because the first edit only raises the alert, that edit reaches the DTO
	 * only when a later change or the connect button saves.
	 */
	private boolean isConnectionEditStarted = false;

	/**
	 * Maps a connection name to its URL and is rebuilt with the combo store; it is read only for
	 * list tooltips. If two connections share a name, the later URL wins.
	 */
	private Map<String, String> connectionDetails = new HashMap<String, String>();

	/**
	 * Set to true by edits to the username, URL or type, or by a password that differs from the
	 * DTO. Only setConnectionModified clears it.
	 */
	private boolean isConnectionModified;
	
	/**
	 * Created in addValidators and shared by the URL and username fields. It gets the configured
	 * connections in onLoad and on each connection change, and the current URL or username from
	 * their change handlers.
	 */
	private SPConnectionUniqueDetailsValidator uniqueDetailsValidator;

	public ExistingConnectionDetailsView() {
		// initWidget must come first so the @UiFields exist; addValidators creates
		// uniqueDetailsValidator, which onLoad then uses.
		initWidget(binder.createAndBindUi(this));
		initialiseConfigurationItems();
		addComboBoxStyle();
		setStyleNames();
		addHandler();
		addValidators();
		connectionListComboBox.setEmptyText(LocaleDictionary.getConstantValue("empty_value_text"));
	}

	@Override
	protected void onLoad() {
		// Cleared on every attach, so the next edit shows the modification alert again.
		isConnectionEditStarted = false;
		super.onLoad();
		markValid();
		// Needs the presenter to be set already; this hands the validator the current list of
		// connections to compare against.
		uniqueDetailsValidator.setListOfValues(presenter.getListOfConfiguredSPConnectionDTOs());
	}

	private void addComboBoxStyle() {
		// Not editable and forced selection, so the value is always a name from the store, or
		// empty.
		connectionListComboBox.setEditable(false);
		connectionListComboBox.setForceSelection(true);
	}

	private void addValidators() {
		spPasswordTextField.addValidator((Validator) new EmptyValueValidator(LocaleDictionary
				.getConstantValue("empty_field_error")));
		spUrlTextField.addValidator((Validator) new EmptyValueValidator(
				LocaleDictionary.getConstantValue("empty_field_error")));
		spUsernameTextField.addValidator((Validator) new EmptyValueValidator(LocaleDictionary
				.getConstantValue("empty_field_error")));
		connectionListComboBox.addValidator((Validator) new EmptyValueValidator(LocaleDictionary
				.getConstantValue("empty_field_error")));
		
		// One instance is added to both the username and URL fields below, so both run the same
		// uniqueness check.
		uniqueDetailsValidator = new SPConnectionUniqueDetailsValidator(LocaleDictionary.getMessageValue("connection_with_same_details_already_exists"));
		spUsernameTextField.addValidator(uniqueDetailsValidator);
		spUrlTextField.addValidator(uniqueDetailsValidator);
		spTypeComboBox.addValidator((Validator) new EmptyValueValidator(LocaleDictionary
				.getConstantValue("empty_field_error")));
		

		spUsernameTextField.addValidator((Validator) new StringRangeValidator(LocaleDictionary
				.getMessageValue("field_range_error"), 0, 255, true));
		spPasswordTextField.addValidator((Validator) new StringRangeValidator(LocaleDictionary
				.getMessageValue("field_range_error"), 0, 255, true));
		spUrlTextField.addValidator((Validator) new StringRangeValidator(LocaleDictionary
				.getMessageValue("field_range_error"), 0, 255, true));

	}

	private void addHandler() {
		// Turns the hovered DOM node into a list item, then an index, then a store name, and shows
		// that name's URL as the tooltip. A name missing from connectionDetails gives a null
		// tooltip.
		final ListView<String, ?> listView = connectionListComboBox.getListView();
		listView.addDomHandler(new MouseMoveHandler() {

			@Override
			public void onMouseMove(MouseMoveEvent event) {
				EventTarget target = event.getNativeEvent().getEventTarget();
				Element element = (Element) target.cast();
				if (null != element) {
					element = listView.findElement(element);
					if (element != null) {
						int index = listView.indexOf(element);
						if (index != -1) {
							String connectionName = listView.getStore().get(index);
							listView.setToolTip(connectionDetails.get(connectionName));
						}
					}
				}

			}
		}, MouseMoveEvent.getType());
		spConnectButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// validate() first so every invalid field shows its error; the values are saved
				// and the event fired only if all five pass.
				validate();
				if (isValid()) {
					presenter.saveValuesInDTO(connectionListComboBox.getValue(), spUrlTextField.getValue(), spUsernameTextField
							.getValue(), spPasswordTextField.getPasswordValue(), spTypeComboBox.getValue());
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new GenerateSPSubWebEvent(connectionListComboBox.getValue(),
							spUrlTextField.getValue(), spUsernameTextField.getValue(), spPasswordTextField.getPasswordValue(), spTypeComboBox.getValue()));
				}
			}
		});

		// Without a DTO, any blur counts as an edit. With a DTO, it counts only if the password
		// differs: stored "a" and typed "a" does nothing, while "b" alerts or saves and marks the
		// batch class dirty.
		spPasswordTextField.addBlurHandler(new BlurEvent.BlurHandler() {

			@Override
			public void onBlur(BlurEvent event) {
				if (null != event) {
                    SPConnectionDTO connectionDTO = presenter.getConnectionDTO();
					if (null == connectionDTO) {
						if (!isConnectionEditStarted) {
							presenter.showModificationAlert();
							isConnectionEditStarted = true;
						} else {
							saveValuesInDTO();
						}
                    } else if (!connectionDTO.getPassword().equals(spPasswordTextField.getPasswordValue())) {
						if (!isConnectionEditStarted) {
							presenter.showModificationAlert();
							isConnectionEditStarted = true;
						} else {
							saveValuesInDTO();
						}
						presenter.setBatchClassDirty(true);
						isConnectionModified = true;
					}
				}

			}
		});

		spUsernameTextField.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// The validator gets the new username before saveValuesInDTO() and validate(), so
				// the uniqueness check sees the current value.
				uniqueDetailsValidator.setUsername(event.getValue());
				if (!isConnectionEditStarted) {
					presenter.showModificationAlert();
					isConnectionEditStarted = true;
				} else {
					saveValuesInDTO();
				}
				// Runs after saving so the username field shows any uniqueness error for the new
				// value.
				validate();
				isConnectionModified = true;

			}
		});

		spUrlTextField.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// The URL also becomes the connection combo's tooltip, as in setValuesFromDTO.
				connectionListComboBox.setToolTip(event.getValue());
				uniqueDetailsValidator.setUrl(event.getValue());
				if (!isConnectionEditStarted) {
					presenter.showModificationAlert();
					isConnectionEditStarted = true;
				} else {
					saveValuesInDTO();
				}
				validate();
				isConnectionModified = true;

			}
		});

		connectionListComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// Refreshed before setOtherValues validates, so the uniqueness check compares
				// against the current connections.
				uniqueDetailsValidator.setListOfValues(presenter.getListOfConfiguredSPConnectionDTOs());
				setOtherValues();
				// This save skips the isConnectionEditStarted alert and does not set
				// isConnectionModified; it still marks the batch class dirty.
				saveValuesInDTO();
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SharePointConnectionChangeEvent());
			}
		});
		
		// A type change updates the tooltip and the DTO, but neither validates nor touches the
		// uniqueness validator.
		spTypeComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				spTypeComboBox.setToolTip(event.getValue());
				if (!isConnectionEditStarted) {
					presenter.showModificationAlert();
					isConnectionEditStarted = true;
				} else {
					saveValuesInDTO();
				}
				isConnectionModified = true;
			}
		});
	}

	/**
	 * Marks the batch class dirty even when the fields are invalid; the DTO is written and errors
	 * refreshed only when every field passes.
	 */
	public void saveValuesInDTO() {
		presenter.setBatchClassDirty(true);
		if (isValid()) {
			presenter.saveValuesInDTO(connectionListComboBox.getValue(), spUrlTextField.getValue(), spUsernameTextField.getValue(),
					spPasswordTextField.getPasswordValue(), spTypeComboBox.getValue());
			validate();
		}
	}

	/**
	 * A name with no DTO leaves the fields unchanged but still validates them. The type value is
	 * set with false, so the type change handler and its alert are not triggered, and setText
	 * shows the key.
	 */
	private void setOtherValues() {
		String connectionName = connectionListComboBox.getValue();
        SPConnectionDTO connectionDTO = presenter.getConnectionDTO(connectionName);
		if (null != connectionDTO) {
			spPasswordTextField.setPasswordValue(connectionDTO.getPassword());
			spUrlTextField.setValue(connectionDTO.getConnectionUrl());
			spUsernameTextField.setValue(connectionDTO.getUsername());
			spTypeComboBox.setValue(connectionDTO.getType().getKey(), false);
			spTypeComboBox.setText(connectionDTO.getType().getKey());
			spTypeComboBox.setToolTip(connectionDTO.getType().getKey());
		}
		validate();
	}

	private void setStyleNames() {
		spConnectionDetailsContainer.addStyleName("spConnectionDetailsContainer");
		spUrlLabel.addStyleName("spLabelFontWeight");
		spPasswordLabel.addStyleName("spLabelFontWeight");
		spUsernameLabel.addStyleName("spLabelFontWeight");
		connectionListLabel.addStyleName("spLabelFontWeight");
		spTypeLabel.addStyleName("spLabelFontWeight");
		spConnectButton.addStyleName("spButton spButtonStyle");
		spPasswordTextField.addStyleName("spInputField");
		spUrlTextField.addStyleName("spURLInputField");
		spUsernameTextField.addStyleName("spInputField");
		spPasswordTextField.addStyleName("spInputField");
		connectionListComboBox.addStyleName("spInputField");
		spTypeComboBox.addStyleName("spInputField");
	}

	private void initialiseConfigurationItems() {
		connectionListLabel.setLabelText(LocaleDictionary.getConstantValue("sp_connection"));
		spUrlLabel.setLabelText(LocaleDictionary.getConstantValue("sp_url"));
		spUsernameLabel.setLabelText(LocaleDictionary.getConstantValue("sp_username"));
		spPasswordLabel.setLabelText(LocaleDictionary.getConstantValue("sp_password"));
		connectionDetailsFieldSet.setHeadingText(LocaleDictionary.getConstantValue("sp_connection_details"));
		spConnectButton.setText(LocaleDictionary.getConstantValue("sp_connect_button_heading"));
		spTypeLabel.setLabelText(LocaleDictionary.getConstantValue("sp_type_label"));
		spTypeComboBox.setEditable(false);
	}

	/**
	 * Empties the fields only; the combo store, connectionDetails and both flags stay as they are.
	 */
	public void clearView() {
		connectionListComboBox.clear();
		spUrlTextField.clear();
		spPasswordTextField.clear();
		spUsernameTextField.clear();
		spTypeComboBox.clear();
	}

	/**
	 * Removes error marks without re-running any validator.
	 */
	public void markValid() {
		connectionListComboBox.clearInvalid();
		spUrlTextField.clearInvalid();
		spPasswordTextField.clearInvalid();
		spUsernameTextField.clearInvalid();
		spTypeComboBox.clearInvalid();
	}

	/**
	 * Fills the type store before the connection list; both stores are cleared first, so repeated
	 * calls do not add duplicates.
	 */
	public void setValues() {
	    setSpTypeComboBoxValues();
		setConnectionListStore();
		connectionListComboBox.setEmptyText(LocaleDictionary.getConstantValue("empty_value_text"));
	}

	/**
	 * The store and connectionDetails are cleared together so they stay in step; a null or empty
	 * list leaves the combo with no choices.
	 */
	public void setConnectionListStore() {
		connectionListComboBox.getStore().clear();
		connectionDetails.clear();
		Collection<SPConnectionDTO> connectionDTOs = presenter.getConnectionList();
		if (null != connectionDTOs && !CollectionUtil.isEmpty(connectionDTOs)) {
			for (SPConnectionDTO connectionDTO : connectionDTOs) {
				connectionListComboBox.add(connectionDTO.getConnectionName());
				connectionDetails.put(connectionDTO.getConnectionName(), connectionDTO.getConnectionUrl());
			}
		}
	}

	public boolean isValid() {
		// && stops at the first field that fails, so later fields are not checked; validate() is
		// the call that marks every field.
		return connectionListComboBox.validate() && spUrlTextField.isValid() && spPasswordTextField.isValid()
				&& spUsernameTextField.isValid() && spTypeComboBox.validate();
	}

	/**
	 * Checks all five fields without stopping, so each one shows its own error state.
	 */
	public void validate() {
		connectionListComboBox.validate();
		spUrlTextField.validate();
		spPasswordTextField.validate();
		spUsernameTextField.validate();
		spTypeComboBox.validate();
	}

	public boolean isConnectionModified() {
		return isConnectionModified;
	}

	/**
	 * The only way to reset the flag; callers use it after the change has been handled.
	 */
	public void setConnectionModified(boolean modified) {
		isConnectionModified = modified;
	}

	/**
	 * Does nothing without a DTO. Otherwise the DTO's type is read for its key, and the URL is
	 * also set as the combo tooltip.
	 */
	public void setValuesFromDTO() {
        SPConnectionDTO connectionDTO = presenter.getConnectionDTO();
		if (null != connectionDTO) {
			connectionListComboBox.setValue(connectionDTO.getConnectionName());
			connectionListComboBox.setText(connectionDTO.getConnectionName());
			spUrlTextField.setValue(connectionDTO.getConnectionUrl());
			spUsernameTextField.setValue(connectionDTO.getUsername());
			spPasswordTextField.setPasswordValue(connectionDTO.getPassword());
			connectionListComboBox.setToolTip(connectionDTO.getConnectionUrl());
			spTypeComboBox.setValue(connectionDTO.getType().getKey(), false);
            spTypeComboBox.setText(connectionDTO.getType().getKey());
			spTypeComboBox.setToolTip(connectionDTO.getType().getKey());
		}

	}

	/**
	 * Adds one store entry per SPType constant, as keys, in declaration order.
	 */
	public void setSpTypeComboBoxValues() {
	    spTypeComboBox.getStore().clear();
	    for(SPType spType: SPType.values()){
	        spTypeComboBox.getStore().add(spType.getKey());
	    }
	}
	
	/**
	 * Getters return the raw field values as typed, with no validation; the password comes from
	 * getPasswordValue.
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
	    return connectionListComboBox.getValue();
	}
	
	public String getSpTypeString(){
	    return spTypeComboBox.getValue();
	}
}
