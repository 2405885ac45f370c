package com.telrinex.gxt.admin.client.presenter.sharePointConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddEditConfigurationEvent;
import com.telrinex.gxt.admin.client.event.CopySPConfigurationEvent;
import com.telrinex.gxt.admin.client.event.DeleteSpConfiguration;
import com.telrinex.gxt.admin.client.event.EditSPConfigurationEvent;
import com.telrinex.gxt.admin.client.event.ReloadSPGridEvent;
import com.telrinex.gxt.admin.client.event.SPUpdateIndexFieldEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.sharePointConfiguration.SharePointGridView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.EventUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.SPConnectionDTO;
import com.telrinex.gxt.core.shared.dto.SPDocumentTypeMappingDTO;
import com.telrinex.gxt.core.shared.dto.SPExportConfigDTO;
import com.telrinex.gxt.core.shared.dto.SPMetadataMappingDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Class is used to perform actions which are fired from {@link SharePointGridView}.
 */
public class SharePointGridPresenter extends BatchClassInlinePresenter<SharePointGridView> {

	interface CustomEventBinder extends EventBinder<SharePointGridPresenter> {
		// Event binder.
	}

	/**
	 * Event binder instance.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Member variable of {@link DocumentTypeDTO}
	 */
	private DocumentTypeDTO documentTypeDTO;
	
	/**
	 * Member variable of {@link String}
	 */
	private String documentType;

	/**
	 * Constructor of SharePoint grid presenter.
	 * 
	 * @param controller - {@link BatchClassManagementController}
	 * @param view - {@link SharePointGridView}
	 */
	public SharePointGridPresenter(final BatchClassManagementController controller, final SharePointGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// When all the values from the selected batch class are loaded, populate the values of the data grid.
		if (null != controller.getSelectedBatchClass()) {
			// Runs only once a batch class is selected; selection is cleared first so the reloaded
			// grid does not keep rows from an earlier batch class.
			view.clearSelectionModel();
			view.reloadGrid();
			view.addDocumentNameToStore();
		}
	}

	/**
	 * Delete selected SpConfigurations. This will remove the selected items from the view and update the model. Also, it prompts before
	 * deletion of configurations.
	 * 
	 * @param event {@link DeleteSpConfiguration}
	 */
	@EventHandler
	public void handleDeleteSpConfigurationEvent(final DeleteSpConfiguration event) {
		final List<SPDocumentTypeMappingDTO> selectedMappings = view.getSelectedModal();
		if (CollectionUtil.isEmpty(selectedMappings)) {
			final String message = StringUtil.concatenate(new String[] { LocaleDictionary.getMessageValue("select_atleast_one_record"),
					LocaleDictionary.getMessageValue("to_delete") });
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
		} else {
			final ConfirmationDialog dialog = DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("confirmation"),
					LocaleDictionary.getMessageValue("sure_to_delete_sp_configuration"), false, DialogIcon.QUESTION_MARK);

			dialog.setDialogListener(new DialogAdapter() {

				@Override
				public void onOkClick() {
					// Order matters here: the model is marked before the rows leave the grid, and
					// the selected mapping is cleared so later actions do not use a deleted row.
					dialog.hide();
					markSelectedDTOsToDeleted(selectedMappings);
					view.removeItemsFromGrid(selectedMappings);
					view.commitChanges();
					controller.setSelectedSPDocumentTypeMappingDTO(null);
					view.reloadGrid();
					controller.setBatchClassDirtyFlag(true);
				}

				@Override
				public void onCancelClick() {
					dialog.hide();
				}
			});
		}
	}

	/**
	 * Refreshes the grid.
	 * 
	 * @param event {@link ReloadSPGridEvent}
	 */
	@EventHandler
	public void refreshGridEvent(final ReloadSPGridEvent event) {
		view.reloadGrid();
	}

	/**
	 * Marks the selected {@link SPDocumentTypeMappingDTO}s and it's associated connections deleted if they contain only one
	 * {@link SPDocumentTypeMappingDTO}
	 * 
	 * @param mappings {@link List}<{@link SPDocumentTypeMappingDTO}>
	 * 
	 */
	private void markSelectedDTOsToDeleted(final List<SPDocumentTypeMappingDTO> mappings) {
		final BatchClassDTO batchClass = controller.getSelectedBatchClass();
		DocumentTypeDTO docType = null;
		SPDocumentTypeMappingDTO existingMapping = null;
		for (final SPDocumentTypeMappingDTO mapping : mappings) {
			// The batch class is searched by the row's document type identifier, so a row whose
			// document type is no longer in the batch class is skipped without being marked.
			docType = batchClass.getDocTypeByIdentifier(mapping.getDocumentTypeDTO().getIdentifier());
			if (null != docType) {
				existingMapping = docType.getSPDocTypeMappingByIdentifier(mapping.getIdentifier());
				if (null != existingMapping) {
					// The mapping is flagged, then removed and added back, so it stays attached to
					// the document type carrying the deleted flag instead of being dropped.
					existingMapping.setDeleted(true);
					docType.removeSPDocTypeDTO(existingMapping);
					docType.addSpDocumentTypeMappingDTO(existingMapping);
					// Metadata mappings are read from the selected grid row, not from the batch
					// class copy found above.
					final List<SPMetadataMappingDTO> metadataMappings = mapping.getSpMetadataMappingDTOs();
					if (null != metadataMappings) {
						for (final SPMetadataMappingDTO metadataMapping : metadataMappings) {
							metadataMapping.setDeleted(true);
						}
					}
					markSPExportConfigAndConnectionDTODeleted(existingMapping);
				}
			}
		}
	}

	/**
	 * Marks the selected {@link SPConnectionDTO} and {@link SPExportConfigDTO} references of a {@link SPDocumentTypeMappingDTO}
	 * restricted by selection to be deleted. It marks {@link SPConnectionDTO} deleted if it has only one
	 * {@link SPDocumentTypeMappingDTO} in all it's {@link SPExportConfigDTO}. Else calls {@link #markSPDocTypeMappingAndSPConfigDeleted}
	 * to handle the cases multiple {@link SPExportConfigDTO} are present.
	 * 
	 * @param mapping {@link SPDocumentTypeMappingDTO}
	 * 
	 */
	private void markSPExportConfigAndConnectionDTODeleted(final SPDocumentTypeMappingDTO mapping) {
		final SPExportConfigDTO exportConfig = mapping.getSpExportConfigDTO();
		if (exportConfig != null) {
			final SPConnectionDTO connectionDTO = exportConfig.getConnectionDTO();
			if (connectionDTO != null) {
				final List<SPExportConfigDTO> spConfigs = connectionDTO.getSpConfig();
				// With exactly one export config on the connection, the connection is deleted only
				// when that config holds a single mapping; no other flag is set on this path.
				if (spConfigs.size() == 1) {
					final List<SPDocumentTypeMappingDTO> docTypeMappings = spConfigs.get(0).getSpDocTypeMappingDTO();
					if (docTypeMappings.size() == 1) {
						connectionDTO.setDeleted(true);
					}
				} else {
					// With zero or several export configs, only the config or the matching mapping
					// inside it is marked, and the connection is kept.
					markSPDocTypeMappingAndSPConfigDeleted(exportConfig, mapping);
				}
			}
		}
	}

	/**
	 * Marks the matching {@link SPDocumentTypeMappingDTO} of the {@link SPExportConfigDTO} deleted if the {@link SPExportConfigDTO}
	 * contains more than one {@link SPDocumentTypeMappingDTO}, else marks the {@link SPExportConfigDTO} itself deleted.
	 * 
	 * @param exportConfig {@link SPExportConfigDTO}
	 * @param mapping {@link SPDocumentTypeMappingDTO}
	 * 
	 */
	private void markSPDocTypeMappingAndSPConfigDeleted(final SPExportConfigDTO exportConfig, final SPDocumentTypeMappingDTO mapping) {
		// Several mappings share this config, so only those whose identifier equals the selected
		// one are flagged and the config is kept; with one mapping or fewer the whole config is
		// flagged.
		if (exportConfig.getSpDocTypeMappingDTO().size() > 1) {
			for (final SPDocumentTypeMappingDTO docTypeMapping : exportConfig.getSpDocTypeMappingDTO()) {
				if (docTypeMapping.getIdentifier().equals(mapping.getIdentifier())) {
					docTypeMapping.setDeleted(true);
				}
			}
		} else {
			exportConfig.setDeleted(true);
		}
	}

	/**
	 * Edit an existing spConfiguration.
	 * 
	 * @param event {@link EditSPConfigurationEvent}
	 */
	@EventHandler
	public void handleEditSPConfigurationEvent(final EditSPConfigurationEvent event) {
		final int selectedRows = view.getNumberOfSelectedRows();
		// More than one selected row is refused with a warning; with none, the cell-selected model
		// is used as a fallback before warning that nothing is selected.
		if (selectedRows > 0) {
			if (selectedRows == 1) {
				// fire event add edit event passing actual row data
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddEditConfigurationEvent(view.getSelectedCell()));
			} else {
				final String message = StringUtil.concatenate(new String[] { LocaleDictionary.getMessageValue("select_one_row_only_msg"),
						LocaleDictionary.getMessageValue("edit") });
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
			}
		} else if (null != view.getCurrentSelectedModal()) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddEditConfigurationEvent(view.getCurrentSelectedModal()));
		} else if (selectedRows == 0) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
					LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.WARNING);
		}
	}

	/**
	 * Copy an existing configuration.
	 * 
	 * @param event {@link CopySPConfigurationEvent}
	 */

	@EventHandler
	public void handleCopySPConfigurationEvent(final CopySPConfigurationEvent event) {
		final int selectedRows = view.getNumberOfSelectedRows();
		// Copy follows the same selection rules as edit: exactly one selected row, or else the
		// cell-selected model.
		if (selectedRows > 0) {
			if (selectedRows == 1) {
				selectDocumentTypePopUp(view.getSelectedCell());
			} else {
				final String message = StringUtil.concatenate(new String[] { LocaleDictionary.getMessageValue("select_one_row_only_msg"),
						LocaleDictionary.getMessageValue("edit") });
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
			}
		} else if (null != view.getCurrentSelectedModal()) {
			selectDocumentTypePopUp(view.getCurrentSelectedModal());
		} else if (selectedRows == 0) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
					LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.WARNING);
		}
	}

	/**
	 * Creates Copy of existing config.
	 */
	private void createConfigCopy(SPDocumentTypeMappingDTO source) {
		if (null != source) {

			// The target document type is looked up by the name held in documentType, so
			// setDocumentType must have stored a name present in the batch class before this runs.
			final BatchClassDTO batchClass = controller.getSelectedBatchClass();
			final String docTypeName = getDocumentType();
			final DocumentTypeDTO docType = batchClass.getDocTypeByName(docTypeName);
			final SPDocumentTypeMappingDTO newMapping = new SPDocumentTypeMappingDTO();
			// Both the new mapping and the new export config get fresh random identifiers, so the
			// copy never shares an identifier with its source.
			newMapping.setIdentifier(String.valueOf((RandomIdGenerator.getIdentifier())));
			docType.addSpDocumentTypeMappingDTO(newMapping);
			newMapping.setDocumentTypeDTO(docType);
			newMapping.setEnabled(source.isEnabled());
			newMapping.setExportFileName(source.getExportFileName());
			newMapping.setSpFileSelection(source.getSpFileSelection());
			newMapping.setNew(true);
			controller.setBatchClassDirtyFlag(true);

			final SPExportConfigDTO newExportConfig = new SPExportConfigDTO();
			newExportConfig.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
			// The new export config uses the source's connection and is added to that connection
			// at the end, so the connection then holds one more export config.
			newExportConfig.setConnectionDTO(source.getSpExportConfigDTO().getConnectionDTO());
			newExportConfig.setRelativePath(source.getSpExportConfigDTO().getRelativePath());
			newExportConfig.setWebName(source.getSpExportConfigDTO().getWebName());
			newExportConfig.setServerRelativeUrl(source.getSpExportConfigDTO().getServerRelativeUrl());
			newExportConfig.setNew(false);
			newExportConfig.addDocTypeMappingDTO(newMapping);
			newMapping.setSpExportConfigDTO(newExportConfig);

			// Registering with the connection comes last, after the mapping and config point at
			// each other.
			source.getSpExportConfigDTO().getConnectionDTO().addSpConfig(newExportConfig);
		}
	}

	/**
	 * Copy is a two-step confirmation: this dialog picks the target document type, and its OK
	 * opens the warning dialog whose OK performs the copy.
	 */
	private void selectDocumentTypePopUp(final SPDocumentTypeMappingDTO mapping) {
		final SPDocumentTypeMappingDTO selectedMapping = mapping;
		view.getSelectDocumentType().setHeading(LocaleDictionary.getMessageValue("select_document_type_to_copy"));
		view.getSelectDocumentType().setDialogListener(new DialogAdapter() {

			@Override
			public void onOkClick() {
				// The warning is shown before this dialog is hidden; closing or cancelling either
				// dialog copies nothing.
				showMessageWarning(selectedMapping);
				view.getSelectDocumentType().hide();
				view.reloadGrid();
			}

			@Override
			public void onCloseClick() {
				view.getSelectDocumentType().hide();
			}

			@Override
			public void onCancelClick() {
				view.getSelectDocumentType().hide();
			}
		});
		view.getSelectDocumentType().show();
	}

	private void showMessageWarning(final SPDocumentTypeMappingDTO mapping) {
		view.getWarningMessage().setHeading(LocaleDictionary.getMessageValue("warning"));
		view.getWarningMessage().setDialogListener(new DialogAdapter() {

			@Override
			public void onOkClick() {
				// The copy also sets the batch class dirty flag, so the reload below shows the new
				// row as an unsaved change.
				createConfigCopy(mapping);
				view.getWarningMessage().hide();
				view.reloadGrid();
			}

			@Override
			public void onCloseClick() {
				view.getWarningMessage().hide();
			}

			@Override
			public void onCancelClick() {
				view.getWarningMessage().hide();
			}
		});
		view.getWarningMessage().show();
	}

	/**
	 * returns the list of document DTO's in current batch class.
	 */
	public Collection<DocumentTypeDTO> getDocTypeDTOsList() {
		return controller.getSelectedBatchClass().getDocuments();
	}

	/**
	 * Stores the document type selected by name from the event.
	 */
	@EventHandler
	public void updateIndexFieldComboBox(final SPUpdateIndexFieldEvent event) {
		// Stays null when no document type in the batch class has the event's name.
		this.documentTypeDTO = controller.getSelectedBatchClass().getDocTypeByName(event.getDocTypeName());
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		// Handlers are bound to the controller's event bus, not the bus passed in.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * Sets batch class dirty flag with value provided as argument.
	 * 
	 * @param dirty is the value {@link boolean} to be set in dirty flag.
	 */
	public void setBatchClassDirtyOnChange(final boolean dirty) {
		controller.setBatchClassDirtyFlag(dirty);
	}

	/**
	 * Sets the selected mapping.
	 * @param event {@link CellSelectionChangedEvent}
	 */
	public void selectSharePointExport(CellSelectionChangedEvent<SPDocumentTypeMappingDTO> event) {
		if(null != event){
			// Only a non-null event updates the controller; the selected model taken from it is
			// stored as is.
			SPDocumentTypeMappingDTO selectedModel = EventUtil.getSelectedModel(event);
			controller.setSelectedSPDocumentTypeMappingDTO(selectedModel);
		}
	}

	/**
	 * Resize remaining view.
	 * @param width {@link Integer}
	 * @param height {@link Integer}
	 */
	public void resizeSPConfigView(final int width, final int height) {
		controller.resizeSpConfigView(width, height);
	}

	/**
	 * @return {@link Collection} of {@link SPDocumentTypeMappingDTO}
	 */
	public Collection<SPDocumentTypeMappingDTO> getSPConfigFromSelectedDTO() {
		// Stays null unless at least one document type has a mapping, so callers get null rather
		// than an empty list.
		Collection<SPDocumentTypeMappingDTO> result = null;
		final BatchClassDTO batchClass = controller.getSelectedBatchClass();
		if (null != batchClass) {
			final Collection<DocumentTypeDTO> documents = batchClass.getDocuments();
			if (null != documents && !CollectionUtil.isEmpty(documents)) {
				for (final DocumentTypeDTO docType : documents) {
					final Collection<SPDocumentTypeMappingDTO> mappings = docType.getSPDocTypeMapping();
					if ((null != mappings) && (mappings.size() != 0)) {
						// Collect the mappings of all document types.
						if (null == result) {
							result = new ArrayList<SPDocumentTypeMappingDTO>();
						}
						// Mappings of every document type are gathered into one list, in document
						// type order.
						result.addAll(mappings);
					}
				}
			}
		}
		return result;
	}

	/**
	 * @param documentType the documentType to set.
	 */
	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	/**
	 * @return the documentType
	 */
	public String getDocumentType() {
		return documentType;
	}
}
