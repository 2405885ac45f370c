package com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddSharePointConnectionDetailsViewEvent;
import com.telrinex.gxt.admin.client.event.DocumentTypeChangeEvent;
import com.telrinex.gxt.admin.client.event.SPUpdateIndexFieldEvent;
import com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.advConfiguration.SharePointConnectionAndDocumentTypePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomComboBox;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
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

import java.util.Collection;

/**
 * The class <code>SharePointConnectionAndDocumentTypeView</code> implements the Inline View for SharePoint Connection Details. New connection Details View or the Existing
 * Connection Details View for a specific DocumentType is shown, based on the user selection.
 * 
 */

public class SharePointConnectionAndDocumentTypeView extends BatchClassInlineView<SharePointConnectionAndDocumentTypePresenter> {

	@UiField
	protected VerticalLayoutContainer connectionAndDocumentTypeContainer;

	@UiField
	protected CustomComboBox documentType;

	@UiField
	protected MandatoryLabel documentTypeLabel;

	@UiField
	protected MandatoryLabel connectionTypeLabel;

	@UiField
	protected RadioButton existingConnectionRadioButton;

	@UiField
	protected RadioButton newConnectionRadioButton;

	@UiField
	protected FieldSet connectionAndDocumentTypeFieldSet;

	/**
	 * Instance of Ui Binder.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Constructor.
	 */
	public SharePointConnectionAndDocumentTypeView() {
		// The UiBinder call must run first: it fills every @UiField, and each step below
		// dereferences those fields.
		initWidget(binder.createAndBindUi(this));

		initialiseConfigurationItems();
		setStyleNames();
		addValueChangeHandler();
		addClickHandler();
		addValidators();
		documentType.setEmptyText(LocaleDictionary.getConstantValue("empty_value_text"));
	}

	/**
	 * This method is used to apply validators to the document Type field.
	 */
	private void addValidators() {
		documentType.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
	}

	/**
	 * This method is used to add ClickHandlers to the radio buttons for connection type selection.
	 */
	private void addClickHandler() {
		existingConnectionRadioButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Existing-connection path saves without checking validity, unlike the
				// new-connection handler below.
				presenter.updateExistingValuesIfAny(false);
				presenter.saveValuesInDTO(false);
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddSharePointConnectionDetailsViewEvent(
						AddSharePointConnectionDetailsViewEvent.ConnectionType.EXISTING));
			}
		});
		newConnectionRadioButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Values are saved only when the document type passes validation; preset DTOs are
				// cleared either way, so a new connection always starts from empty details.
				presenter.updateExistingValuesIfAny(false);
				if (isValid()) {
					presenter.saveValuesInDTO(true);
				}
				presenter.clearPresetDTOs();
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddSharePointConnectionDetailsViewEvent(
						AddSharePointConnectionDetailsViewEvent.ConnectionType.NEW_OR_OFFLINE));
			}
		});
	}

	/**
	 * This method is used to add value change handler to "Document Type" combo box.
	 */
	private void addValueChangeHandler() {
		documentType.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// The previous value is checked and the current state saved before the new
				// document type is read, so the old type's settings are stored first.
				presenter.checkPreviousValue();
				presenter.saveValuesInDTO(false);
				String docTypeName = documentType.getValue();
				// An empty selection or the "Unknown" type does not mark the batch class dirty,
				// enable the radio buttons, or fire events; the store never offers "Unknown",
				// since addDocumentNameToStore filters it out.
				if (!StringUtil.isNullOrEmpty(docTypeName) && !docTypeName.equals("Unknown")) {
					presenter.setBatchClassDirtyFlag(true);
					enableDisableRadioButtonAndCheckBox(true);
					// Index fields are updated for the new type before the general document type
					// change event is fired.
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SPUpdateIndexFieldEvent(docTypeName));
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new DocumentTypeChangeEvent());
				}
			}
		});
	}

	/**
	 * 
	 * This method is used to enable or disable radio buttons of "Existing connection" and "New connection".
	 * 
	 * @param flag boolean
	 */
	public void enableDisableRadioButtonAndCheckBox(final boolean flag) {
		newConnectionRadioButton.setEnabled(flag);
		existingConnectionRadioButton.setEnabled(flag);
	}

	/**
	 * This method is used to set the style names for stylesheet usage.
	 */
	private void setStyleNames() {
		existingConnectionRadioButton.addStyleName("existingConnectionRadioButton");
		newConnectionRadioButton.addStyleName("newConnectionRadioButton");
		documentTypeLabel.addStyleName("spLabelFontWeight");
		connectionTypeLabel.addStyleName("spLabelFontWeight");
		documentType.addStyleName("spInputField");
	}

	/**
	 * This method is used to initialise the lables, combo box and radio buttons.
	 */
	private void initialiseConfigurationItems() {
		documentTypeLabel.setLabelText(LocaleDictionary.getConstantValue("document_types"));
		connectionAndDocumentTypeFieldSet.setHeading(LocaleDictionary
				.getConstantValue("doc_and_connection_type_field_set_heading"));
		connectionTypeLabel.setLabelText(LocaleDictionary.getConstantValue("connection_type"));
		existingConnectionRadioButton.setText(LocaleDictionary.getConstantValue("existing_connection"));
		newConnectionRadioButton.setText(LocaleDictionary.getConstantValue("new_connection"));
		// Not editable and forced selection, so the value can only be a name from the store.
		documentType.setEditable(false);
		documentType.setForceSelection(true);
	}

	/**
	 * 
	 * This method is used to clear the DocumentTypeComboBoxStore.
	 */
	public void clearDocumentTypeComboBoxStore() {
		documentType.getStore().clear();
	}

	/**
	 * 
	 * This method is used to add the document Name to store.
	 */
	public void addDocumentNameToStore() {
		// The store is cleared first so repeated calls do not duplicate names.
		clearDocumentTypeComboBoxStore();
		Collection<DocumentTypeDTO> docTypeDTOs = presenter.getDocTypeDTOsList();
		for (DocumentTypeDTO docTypeDTO : docTypeDTOs) {
			// "Unknown" is left out so it can never be chosen; this matches the check in the value
			// change handler.
			if (!(docTypeDTO.getName().equals("Unknown"))) {
				documentType.add(docTypeDTO.getName());
			}
		}
	}

	/**
	 * This method is used to validate the document Type field.
	 */

	public void validate() {
		documentType.validate();
	}

	/**
	 * This method is used to return the value of docType field.
	 * 
	 * @return String
	 */
	public String getDocTypeName() {
		return documentType.getValue();
	}

	/**
	 * This method is used to get the form validity status.
	 * 
	 * @return boolean: true if all the field values are valid.
	 */
	public boolean isValid() {
		return documentType.isValid();
	}

	public void clear() {
		documentType.clear();
		// Both radio buttons are unset, leaving no connection type chosen until the user picks
		// one.
		existingConnectionRadioButton.setValue(Boolean.FALSE);
		newConnectionRadioButton.setValue(Boolean.FALSE);
		// The empty text is set again after clearing so the placeholder prompt shows.
		documentType.setEmptyText(LocaleDictionary.getConstantValue("empty_value_text"));
	}

	/**
	 * Does nothing when the presenter has no selected type, so fields keep whatever clear() left.
	 */
	public void setValuesFromDTO() {
		String docType = presenter.getSelectedDocumentType();
		if (!(StringUtil.isNullOrEmpty(docType))) {
			// Value and text are both set so the combo box stores and displays the name.
			documentType.setValue(docType);
			documentType.setText(docType);
			enableDisableRadioButtonAndCheckBox(true);
			// A stored document type always reopens with the existing-connection option selected.
			existingConnectionRadioButton.setValue(Boolean.TRUE);
		}
	}

	/**
	 * <code>Binder</code> interface binds the view with ui xml.
	 */
	interface Binder extends UiBinder<Widget, SharePointConnectionAndDocumentTypeView> {
	}

}
