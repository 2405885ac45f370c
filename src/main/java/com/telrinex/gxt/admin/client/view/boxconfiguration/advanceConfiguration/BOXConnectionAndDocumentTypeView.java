package com.telrinex.gxt.admin.client.view.boxconfiguration.advanceConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.boxConfigurationEvents.AddBoxProdConnectionDetailsViewEvent;
import com.telrinex.gxt.admin.client.event.boxConfigurationEvents.UpdateBoxSuggestionsForDocumentChangeEvent;
import com.telrinex.gxt.admin.client.i18n.boxconstants.BOXConnectionType;
import com.telrinex.gxt.admin.client.presenter.boxConfiguration.advanceConfiguration.BOXConnectionAndDocumentTypePresenter;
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
import com.sencha.gxt.widget.core.client.form.FieldSet;

import java.util.Collection;

/**
 * Inline view where the user picks the document type of a BOX mapping and whether it uses an existing or a new BOX
 * connection. Both radio buttons stay disabled until a document type is chosen or loaded.
 */
public class BOXConnectionAndDocumentTypeView extends BatchClassInlineView<BOXConnectionAndDocumentTypePresenter> {

	interface Binder extends UiBinder<Widget, BOXConnectionAndDocumentTypeView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	/** Name of the unknown document type, which can not be mapped. */
	private static final String UNKNOWN_DOCUMENT = "Unknown";

	@UiField
	protected FieldSet connectionAndDocumentTypeFieldSet;

	@UiField
	protected MandatoryLabel documentTypeLabel;

	@UiField
	protected CustomComboBox documentType;

	@UiField
	protected MandatoryLabel connectionTypeLabel;

	@UiField
	protected RadioButton existingConnectionRadioButton;

	@UiField
	protected RadioButton newConnectionRadioButton;

	/**
	 * Handlers are added after setLabels, so setting up the combo box and radio buttons fires none
	 * of them.
	 */
	public BOXConnectionAndDocumentTypeView() {
		initWidget(binder.createAndBindUi(this));
		setLabels();
		setStyleNames();
		addValueChangeHandler();
		addClickHandlers();
		// An empty document type makes this view invalid, and with it the whole BOX configuration.
		documentType.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		documentType.setEmptyText(LocaleDictionary.getConstantValue("empty_value_text"));
	}

	private void setLabels() {
		connectionAndDocumentTypeFieldSet.setHeadingText(LocaleDictionary.getConstantValue("doc_and_connection_type_field_set_heading"));
		documentTypeLabel.setLabelText(LocaleDictionary.getConstantValue("document_types"));
		connectionTypeLabel.setLabelText(LocaleDictionary.getConstantValue("connection_type"));
		existingConnectionRadioButton.setText(LocaleDictionary.getConstantValue("existing_connection"));
		newConnectionRadioButton.setText(LocaleDictionary.getConstantValue("new_connection"));
		// only document types of the store can be chosen.
		documentType.setEditable(false);
		documentType.setForceSelection(true);
	}

	private void setStyleNames() {
		documentTypeLabel.addStyleName("boxLabelFontWeight");
		connectionTypeLabel.addStyleName("boxLabelFontWeight");
		documentType.addStyleName("boxInputField");
		existingConnectionRadioButton.addStyleName("existingConnectionRadioButton");
		newConnectionRadioButton.addStyleName("newConnectionRadioButton");
	}

	private void addValueChangeHandler() {
		documentType.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// The mapping is written before the dirty flag and the event, so handlers of the
				// suggestion event run after the save.
				presenter.saveValuesInDTO();
				final String documentTypeName = documentType.getValue();
				// a chosen document type marks the batch class dirty, allows the connection choice and refreshes the
				// suggestions of the dependent views.
				if (!StringUtil.isNullOrEmpty(documentTypeName)) {
					// An empty value marks nothing dirty and leaves the radio buttons as they are.
					presenter.setBatchClassDirty(true);
					enableRadioButtons(true);
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new UpdateBoxSuggestionsForDocumentChangeEvent(
							documentTypeName));
				}
			}
		});
	}

	private void addClickHandlers() {
		existingConnectionRadioButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// The values are saved before the event, so the connection details view is built
				// after the mapping is written.
				presenter.saveValuesInDTO();
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddBoxProdConnectionDetailsViewEvent(
						BOXConnectionType.EXISTING));
			}
		});
		newConnectionRadioButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.saveValuesInDTO();
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddBoxProdConnectionDetailsViewEvent(
						BOXConnectionType.NEW));
			}
		});
	}

	/**
	 * Enables or disables the connection type radio buttons.
	 * 
	 * @param enabled boolean
	 */
	public void enableRadioButtons(final boolean enabled) {
		existingConnectionRadioButton.setEnabled(enabled);
		newConnectionRadioButton.setEnabled(enabled);
	}

	/**
	 * Fills the document type store with the document types of the selected batch class, the unknown type left out.
	 */
	public void addDocumentNameToStore() {
		// The store is emptied first, so calling this again does not list a name twice.
		documentType.getStore().clear();
		final Collection<DocumentTypeDTO> docTypeDTOs = presenter.getDocTypeDTOsList();
		// A null list leaves the store empty.
		if (null != docTypeDTOs) {
			for (final DocumentTypeDTO docTypeDTO : docTypeDTOs) {
				// The constant is compared first, so a document type with a null name does not
				// throw.
				if (!UNKNOWN_DOCUMENT.equals(docTypeDTO.getName())) {
					documentType.add(docTypeDTO.getName());
				}
			}
		}
	}

	public String getDocTypeName() {
		return documentType.getValue();
	}

	public void validate() {
		documentType.validate();
	}

	public boolean isValid() {
		return documentType.isValid();
	}

	/**
	 * Clears the document type and the connection type, and disables the connection choice.
	 */
	public void clear() {
		// The store is rebuilt before the value is cleared, so the document types of the current
		// batch class are offered.
		addDocumentNameToStore();
		documentType.clear();
		// The hint text is set again after clear so it shows in the empty box.
		documentType.setEmptyText(LocaleDictionary.getConstantValue("empty_value_text"));
		// Setting a radio button's value fires no click, so clearing them adds no connection view.
		existingConnectionRadioButton.setValue(false);
		newConnectionRadioButton.setValue(false);
		enableRadioButtons(false);
	}

	/**
	 * Shows the document type of the selected mapping, with the existing connection chosen. Nothing changes when the
	 * mapping has no document type.
	 */
	public void setValuesFromDTO() {
		addDocumentNameToStore();
		final String documentTypeName = presenter.getMappedDocumentType();
		if (!StringUtil.isNullOrEmpty(documentTypeName)) {
			// Both are set, so getValue and the shown text agree.
			documentType.setValue(documentTypeName);
			documentType.setText(documentTypeName);
			enableRadioButtons(true);
			// No click is fired here, so no connection view is added. The caller adds the
			// dependent views itself.
			existingConnectionRadioButton.setValue(true);
		}
	}
}
