/*
 * Lets the user pick a document type and choose between an existing and a new or offline
 * SharePoint connection. The document type combo box only accepts entries from its store, and the
 * two radio buttons set the connection type. Picking a real document type (not empty and not
 * "Unknown") marks the batch class dirty, enables the radio buttons and fires index-field and
 * document-type-change events on the shared event bus. Clicking a radio button saves state through
 * the presenter and then fires an event naming the connection type. The presenter fills the combo
 * box with addDocumentNameToStore and restores a saved selection with setValuesFromDTO.
 */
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
 * Every handler and most public methods call the inherited presenter, so it must be attached
 * before the user can interact with the view or before the store and DTO methods are called.
 */
public class SharePointConnectionAndDocumentTypeView extends
		BatchClassInlineView<SharePointConnectionAndDocumentTypePresenter> {

	interface Binder extends
			UiBinder<Widget, SharePointConnectionAndDocumentTypeView> {
	}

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
	 * Created once through GWT deferred binding and shared by all instances of this view.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	public SharePointConnectionAndDocumentTypeView() {
		// This must come first, because createAndBindUi is what fills the @UiField widgets; each
		// later step would hit null fields if run before it.
		initWidget(binder.createAndBindUi(this));
		initialiseConfigurationItems();
		setStyleNames();
		addValueChangeHandler();
		addClickHandler();
		addValidators();
		documentType.setEmptyText(LocaleDictionary
				.getConstantValue("empty_value_text"));
	}

	private void addValidators() {
		documentType.addValidator(new EmptyValueValidator(LocaleDictionary
				.getConstantValue("empty_field_error")));
	}

	private void addClickHandler() {
		// The existing-connection path saves with false and does not check validity, so it saves
		// even when no document type is selected.
		existingConnectionRadioButton.addClickHandler(new ClickHandler() {

			public void onClick(ClickEvent event) {
				presenter.updateExistingValuesIfAny(false);
				presenter.saveValuesInDTO(false);
				BatchClassManagementController.BatchClassManagementEventBus
						.fireEvent(new AddSharePointConnectionDetailsViewEvent(
								AddSharePointConnectionDetailsViewEvent.ConnectionType.EXISTING));
			}
		});
		newConnectionRadioButton.addClickHandler(new ClickHandler() {

			public void onClick(ClickEvent event) {
				presenter.updateExistingValuesIfAny(false);
				// saveValuesInDTO(true) runs only when the combo box passes its empty-value
				// validator. Clearing the preset DTOs and firing the NEW_OR_OFFLINE event happen
				// in every case.
				if (isValid()) {
					presenter.saveValuesInDTO(true);
				}
				presenter.clearPresetDTOs();
				BatchClassManagementController.BatchClassManagementEventBus
						.fireEvent(new AddSharePointConnectionDetailsViewEvent(
								AddSharePointConnectionDetailsViewEvent.ConnectionType.NEW_OR_OFFLINE));
			}
		});
	}

	private void addValueChangeHandler() {
		documentType.addValueChangeHandler(new ValueChangeHandler<String>() {

			public void onValueChange(ValueChangeEvent<String> event) {
				// These two presenter calls run before the filter below, so even a change to an
				// empty value is recorded in the DTO.
				presenter.checkPreviousValue();
				presenter.saveValuesInDTO(false);
				final String documentTypeName = documentType.getValue();
				// "Unknown" is filtered out here as well as in addDocumentNameToStore. For
				// example, "Invoice" passes and fires both events, while null, "" or "Unknown"
				// stop here with no dirty flag and no events.
				if (!(StringUtil.isNullOrEmpty(documentTypeName) || documentTypeName
						.equals("Unknown"))) {
					presenter.setBatchClassDirtyFlag(true);
					enableDisableRadioButtonAndCheckBox(true);
					BatchClassManagementController.BatchClassManagementEventBus
							.fireEvent(new SPUpdateIndexFieldEvent(
									documentTypeName));
					BatchClassManagementController.BatchClassManagementEventBus
							.fireEvent(new DocumentTypeChangeEvent());
				}
			}
		});
	}

	/**
	 * Despite its name, this toggles only the two radio buttons.
	 */
	public void enableDisableRadioButtonAndCheckBox(boolean enabled) {
		newConnectionRadioButton.setEnabled(enabled);
		existingConnectionRadioButton.setEnabled(enabled);
	}

	/**
	 * This method sets the style names.
	 */
	private void setStyleNames() {
		existingConnectionRadioButton
				.addStyleName("existingConnectionRadioButton");
		newConnectionRadioButton
				.addStyleName("newConnectionRadioButton");
		documentTypeLabel.addStyleName("spLabelFontWeight");
		connectionTypeLabel.addStyleName("spLabelFontWeight");
		documentType.addStyleName("spInputField");
	}

	/**
	 * This method initialises i18n keys.
	 */
	private void initialiseConfigurationItems() {
		documentTypeLabel.setLabelText(LocaleDictionary
				.getConstantValue("document_types"));
		connectionAndDocumentTypeFieldSet
				.setHeadingText(LocaleDictionary
						.getConstantValue("doc_and_connection_type_field_set_heading"));
		connectionTypeLabel.setLabelText(LocaleDictionary
				.getConstantValue("connection_type"));
		existingConnectionRadioButton.setText(LocaleDictionary
				.getConstantValue("existing_connection"));
		newConnectionRadioButton.setText(LocaleDictionary
				.getConstantValue("new_connection"));
		// Because the box is not editable and forces selection, its value can only be one of the
		// store entries added by addDocumentNameToStore.
		documentType.setEditable(false);
		documentType.setForceSelection(true);
	}

	public void clearDocumentTypeComboBoxStore() {
		documentType.getStore().clear();
	}

	/**
	 * Rebuilds the store from scratch, so calling it again does not duplicate entries. For
	 * example, a presenter list of Invoice, Unknown and Receipt gives two entries, Invoice and
	 * Receipt.
	 */
	public void addDocumentNameToStore() {
		clearDocumentTypeComboBoxStore();
		final Collection<DocumentTypeDTO> docTypeDTOs = presenter
				.getDocTypeDTOsList();
		for (DocumentTypeDTO docTypeDTO : docTypeDTOs) {
			if (!docTypeDTO.getName().equals("Unknown")) {
				documentType.add(docTypeDTO.getName());
			}
		}
	}

	/**
	 * Runs the combo box validators so that errors are shown on the field. isValid below returns
	 * the result that the new-connection handler relies on.
	 */
	public void validate() {
		documentType.validate();
	}

	public String getDocTypeName() {
		return documentType.getValue();
	}

	public boolean isValid() {
		return documentType.isValid();
	}

	/**
	 * Resets the selection and unchecks both radio buttons, but keeps the store entries and leaves
	 * the buttons' enabled state as it is.
	 */
	public void clear() {
		documentType.clear();
		existingConnectionRadioButton.setValue(false);
		newConnectionRadioButton.setValue(false);
		documentType.setEmptyText(LocaleDictionary
				.getConstantValue("empty_value_text"));
	}

	/**
	 * Nothing changes when the presenter has no selected type. Otherwise both value and text are
	 * set so the display matches the value, and the existing-connection button is checked without
	 * firing its click handler.
	 */
	public void setValuesFromDTO() {
		final String documentTypeName = presenter.getSelectedDocumentType();
		if (!StringUtil.isNullOrEmpty(documentTypeName)) {
			documentType.setValue(documentTypeName);
			documentType.setText(documentTypeName);
			enableDisableRadioButtonAndCheckBox(true);
			existingConnectionRadioButton.setValue(true);
		}
	}
}
