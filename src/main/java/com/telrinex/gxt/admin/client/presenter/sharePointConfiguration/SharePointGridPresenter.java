/*
 * Drives a grid of SP document-type mappings taken from every document type of the controller's
 * selected batch class, and reacts to delete, edit, copy, reload and index-field events once
 * injectEvents binds its handlers to the controller's event bus. Deleting flags the chosen
 * mappings and their metadata mappings as deleted, and may flag their export config or shared
 * connection, depending on how many configs and mappings use them. It then refreshes the grid and
 * marks the batch class dirty. Copying passes through a document-type dialog and then a warning
 * dialog before a new mapping and export config are built for the document type held in
 * documentType. The new config reuses the source's connection.
 */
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
 * Handler for the share point grid.
 * 
 */
public class SharePointGridPresenter extends BatchClassInlinePresenter<SharePointGridView> {

	interface CustomEventBinder extends EventBinder<SharePointGridPresenter> {
	}

	/**
	 * The binder is static, so one instance serves every presenter of this class; handlers are
	 * attached per instance in injectEvents.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Set from the name carried by an SPUpdateIndexFieldEvent, and not read anywhere else in this
	 * class.
	 */
	private DocumentTypeDTO documentTypeDTO;
	/**
	 * Name of the document type that receives a copied mapping; createConfigCopy resolves it with
	 * getDocTypeByName, so it must be set through setDocumentType before the copy is confirmed.
	 */
	private String documentType;

	public SharePointGridPresenter(BatchClassManagementController controller, SharePointGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {

		// With no batch class selected the view is left untouched; the selection is cleared before
		// the reload so no stale row stays selected over the new contents.
		if (null != controller.getSelectedBatchClass()) {
			view.clearSelectionModel();
			view.reloadGrid();
			view.addDocumentNameToStore();
		}

	}

	/**
	 * @param event DeleteSpConfiguration
	 */
	@EventHandler
	public void handleDeleteSpConfigurationEvent(DeleteSpConfiguration event) {

		// Captured as final so the confirmation callback acts on the rows selected when the delete
		// was requested, even if the selection changes before OK.
		final List<SPDocumentTypeMappingDTO> selectedMappings = view.getSelectedModal();
		if (CollectionUtil.isEmpty(selectedMappings)) {
			String message =
					StringUtil.concatenate(LocaleDictionary.getMessageValue("select_atleast_one_record"), LocaleDictionary
							.getMessageValue("to_delete"));
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
		} else {

			final ConfirmationDialog confirmationDialog =
					DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("confirmation"), LocaleDictionary
							.getMessageValue("sure_to_delete_sp_configuration"), false, DialogIcon.QUESTION_MARK);

			confirmationDialog.setDialogListener(new DialogAdapter() {

				@Override
				public void onOkClick() {
					confirmationDialog.hide();

					// The mappings are flagged in the batch class model first, because the grid
					// removal and commit only change the view's store; a deleted row may be the
					// one the controller holds as selected, so that reference is cleared next.
					markSelectedDTOsToDeleted(selectedMappings);

					view.removeItemsFromGrid(selectedMappings);
					view.commitChanges();
					controller.setSelectedSPDocumentTypeMappingDTO(null);
					view.reloadGrid();
					// The dirty flag makes the deletion flags count as unsaved changes of the
					// batch class.
					controller.setBatchClassDirtyFlag(true);

				}

				public void onCancelClick() {
					confirmationDialog.hide();
				}
			});

		}

	}

	/**
	 * Reloads the grid.
	 * 
	 * @param event ReloadSPGridEvent
	 */
	@EventHandler
	public void refreshGridEvent(ReloadSPGridEvent event) {
		view.reloadGrid();
	}

	/**
	 * To set selectedMappings DTO toDeleted.
	 * 
	 * @param selectedMappings List<SPDocumentTypeMappingDTO>
	 */
	private void markSelectedDTOsToDeleted(List<SPDocumentTypeMappingDTO> selectedMappings) {

		// Each grid mapping is found again by document-type identifier and mapping identifier in
		// the selected batch class, so the flags land on the instances held there; a mapping whose
		// document type or mapping cannot be found is skipped without notice.
		BatchClassDTO currentBatchClassDTO = controller.getSelectedBatchClass();
		for (SPDocumentTypeMappingDTO spDocTypeMapping : selectedMappings) {
			DocumentTypeDTO documentTypeDTO = currentBatchClassDTO.getDocTypeByIdentifier(spDocTypeMapping.getDocumentTypeDTO()
					.getIdentifier());
			if (null != documentTypeDTO) {
				SPDocumentTypeMappingDTO documentTypeMappingDTO =
						documentTypeDTO.getSPDocTypeMappingByIdentifier(spDocTypeMapping.getIdentifier());
				if (null != documentTypeMappingDTO) {
					documentTypeMappingDTO.setDeleted(true);
					documentTypeDTO.removeSPDocTypeDTO(documentTypeMappingDTO);
					documentTypeDTO.addSpDocumentTypeMappingDTO(documentTypeMappingDTO);
					// The metadata mappings are read from the grid's mapping object, not from the
					// one looked up by identifier above.
					List<SPMetadataMappingDTO> metadataMappingDTOs = spDocTypeMapping.getSpMetadataMappingDTOs();
					if (null != metadataMappingDTOs) {
						for (SPMetadataMappingDTO metadataMappingDTO : metadataMappingDTOs) {
							metadataMappingDTO.setDeleted(true);
						}
					}
					markSPExportConfigAndConnectionDTODeleted(documentTypeMappingDTO);
				}
			}
		}
	}

	/**
	 * To Mark SPExportConfigDTO and SPConnectionDTO list flag toDeleted.
	 * 
	 * @param spDocTypeMapping SPDocumentTypeMappingDTO
	 */
	private void markSPExportConfigAndConnectionDTODeleted(SPDocumentTypeMappingDTO spDocTypeMapping) {

		// The connection is flagged only when it has exactly one export config and that config has
		// exactly one mapping. For example, one config with mappings A and B flags nothing here
		// when A is deleted, apart from A's own flag already set by the caller. With two or more
		// configs, the mapping-versus-config decision is made by the helper instead.
		SPExportConfigDTO spConfigDTO = spDocTypeMapping.getSpExportConfigDTO();
		if (spConfigDTO != null) {
			SPConnectionDTO connectionDTO = spConfigDTO.getConnectionDTO();
			if (connectionDTO != null) {
				List<SPExportConfigDTO> configList = connectionDTO.getSpConfig();
				// The connection's config list is used without a null check.
				if (configList.size() == 1) {
					List<SPDocumentTypeMappingDTO> mappingDTOs = configList.get(0).getSpDocTypeMappingDTO();
					if (mappingDTOs.size() == 1) {
						connectionDTO.setDeleted(true);
					}
				} else {
					markSPDocTypeMappingAndSPConfigDeleted(spConfigDTO, spDocTypeMapping);
				}
			}
		}
	}

	/**
	 * To mark flag toDeleted.
	 * 
	 * @param spConfigDTO SPExportConfigDTO
	 * @param spDocTypeMapping SPDocumentTypeMappingDTO
	 */
	private void markSPDocTypeMappingAndSPConfigDeleted(SPExportConfigDTO spConfigDTO, SPDocumentTypeMappingDTO spDocTypeMapping) {
		// When the config holds more than one mapping, only the entry whose identifier matches is
		// flagged; when it holds one, the whole config is flagged. For example, config {A, B}
		// deleting A flags A only, while config {A} flags the config.
		if (spConfigDTO.getSpDocTypeMappingDTO().size() > 1) {
			for (SPDocumentTypeMappingDTO mappingDTO : spConfigDTO.getSpDocTypeMappingDTO()) {
				if (mappingDTO.getIdentifier().equals(spDocTypeMapping.getIdentifier())) {
					mappingDTO.setDeleted(true);
				}
			}
		} else {
			spConfigDTO.setDeleted(true);
		}
	}

	/**
	 * On click of edit button, Opens up the edit SP Configuration window.
	 * 
	 * @param event EditSPConfigurationEvent event
	 */
	@EventHandler
	public void handleEditSPConfigurationEvent(EditSPConfigurationEvent event) {
		// Exactly one selected row opens the add/edit window for that cell, and more than one
		// shows a warning. With no selected rows, the current selected model is used as a
		// fallback, and only when that is also null does the no-row warning appear.
		int selectedRowsCount = this.view.getNumberOfSelectedRows();
		if (selectedRowsCount > 0) {
			if (selectedRowsCount == 1) {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddEditConfigurationEvent(this.view
						.getSelectedCell()));
			} else {
				String message =
						StringUtil.concatenate(LocaleDictionary.getMessageValue("select_one_row_only_msg"), LocaleDictionary
								.getMessageValue("edit"));
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
			}
		} else {
			if (null != this.view.getCurrentSelectedModal()) {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddEditConfigurationEvent(this.view
						.getCurrentSelectedModal()));
			} else {
				if (selectedRowsCount == 0) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary
							.getMessageValue("no_row_selected"), DialogIcon.WARNING);
				}
			}
		}
	}

	/**
	 * @param event CopySPConfigurationEvent
	 */
	@EventHandler
	public void handleCopySPConfigurationEvent(CopySPConfigurationEvent event) {

		// Uses the same selection rules as the edit handler, except that the chosen mapping is
		// passed to the document-type dialog instead of the edit event.
		int selectedRowsCount = this.view.getNumberOfSelectedRows();
		if (selectedRowsCount > 0) {
			if (selectedRowsCount == 1) {
				selectDocumentTypePopUp(this.view.getSelectedCell());
			} else {
				String message =
						StringUtil.concatenate(LocaleDictionary.getMessageValue("select_one_row_only_msg"), LocaleDictionary
								.getMessageValue("edit"));
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
			}
		} else {
			if (null != this.view.getCurrentSelectedModal()) {
				selectDocumentTypePopUp(this.view.getCurrentSelectedModal());
			} else {
				if (selectedRowsCount == 0) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary
							.getMessageValue("no_row_selected"), DialogIcon.WARNING);
				}
			}
		}
	}

	/**
	 * @param sourceMapping SPDocumentTypeMappingDTO
	 */
	private void createConfigCopy(final SPDocumentTypeMappingDTO sourceMapping) {

		// A null source does nothing. The target document type comes from the documentType field,
		// not from the source mapping.
		if (null != sourceMapping) {
			BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();
			String documentType = getDocumentType();
			DocumentTypeDTO docTypeDTO = batchClassDTO.getDocTypeByName(documentType);
			SPDocumentTypeMappingDTO copyMapping = new SPDocumentTypeMappingDTO();
			// Both the copied mapping and its new export config get fresh random identifiers, so
			// the copy never shares an identifier with its source.
			copyMapping.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
			docTypeDTO.addSpDocumentTypeMappingDTO(copyMapping);
			copyMapping.setDocumentTypeDTO(docTypeDTO);
			// Only the enabled flag, export file name and file selection are carried over; the
			// source's metadata mappings are not copied.
			copyMapping.setEnabled(sourceMapping.isEnabled());
			copyMapping.setExportFileName(sourceMapping.getExportFileName());
			copyMapping.setSpFileSelection(sourceMapping.getSpFileSelection());
			copyMapping.setNew(true);
			// The batch class is marked dirty as soon as the copy is attached to the document
			// type.
			controller.setBatchClassDirtyFlag(true);
			SPExportConfigDTO exportConfigDTO = new SPExportConfigDTO();
			exportConfigDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
			exportConfigDTO.setConnectionDTO(sourceMapping.getSpExportConfigDTO().getConnectionDTO());
			exportConfigDTO.setRelativePath(sourceMapping.getSpExportConfigDTO().getRelativePath());
			exportConfigDTO.setWebName(sourceMapping.getSpExportConfigDTO().getWebName());
			exportConfigDTO.setServerRelativeUrl(sourceMapping.getSpExportConfigDTO().getServerRelativeUrl());
			exportConfigDTO.setNew(false);
			// Config and mapping are linked in both directions, which the delete helpers rely on
			// when they walk from mapping to config to connection.
			exportConfigDTO.addDocTypeMappingDTO(copyMapping);
			copyMapping.setSpExportConfigDTO(exportConfigDTO);
			sourceMapping.getSpExportConfigDTO().getConnectionDTO().addSpConfig(exportConfigDTO);
		}

	}

	/**
	 * To display dialog box.
	 */
	private void selectDocumentTypePopUp(SPDocumentTypeMappingDTO selectedModel) {
		// Copying takes two confirmations: OK here opens the warning dialog, and only OK there
		// creates the copy. This first OK already reloads the grid before the copy exists, and the
		// reload after the copy is what shows it.
		final SPDocumentTypeMappingDTO selectedMapping = selectedModel;
		view.getSelectDocumentType().setHeadingText(LocaleDictionary.getMessageValue("select_document_type_to_copy"));
		// The listener is replaced each time the dialog opens, so the callbacks act on the mapping
		// chosen for this request and not an earlier one.
		view.getSelectDocumentType().setDialogListener(new DialogAdapter() {

			@Override
			public void onOkClick() {
				showMessageWarning(selectedMapping);
				view.getSelectDocumentType().hide();
				view.reloadGrid();
			}

			public void onCloseClick() {
				view.getSelectDocumentType().hide();
			}

			public void onCancelClick() {
				view.getSelectDocumentType().hide();
			}
		});
		view.getSelectDocumentType().show();
	}

	/**
	 * To display warning dialog box.
	 */
	private void showMessageWarning(SPDocumentTypeMappingDTO selectedModel) {
		final SPDocumentTypeMappingDTO mapping = selectedModel;
		view.getWarningMessage().setHeadingText(LocaleDictionary.getMessageValue("warning"));
		// Close and cancel only hide the dialog, so createConfigCopy runs only on OK.
		view.getWarningMessage().setDialogListener(new DialogAdapter() {

			@Override
			public void onOkClick() {
				createConfigCopy(mapping);
				view.getWarningMessage().hide();
				view.reloadGrid();
			}

			public void onCloseClick() {
				view.getWarningMessage().hide();
			}

			public void onCancelClick() {
				view.getWarningMessage().hide();
			}
		});
		view.getWarningMessage().show();
	}

	/**
	 * To get DocTypeDTO list.
	 * 
	 * @return Collection<DocumentTypeDTO>
	 */
	public Collection<DocumentTypeDTO> getDocTypeDTOsList() {
		// Assumes a batch class is selected; the returned collection comes straight from the batch
		// class.
		return controller.getSelectedBatchClass().getDocuments();
	}

	/**
	 * @param event SPUpdateIndexFieldEvent
	 */
	@EventHandler
	public void updateIndexFieldComboBox(SPUpdateIndexFieldEvent event) {
		// The looked-up document type replaces any earlier value on each event.
		documentTypeDTO = controller.getSelectedBatchClass().getDocTypeByName(event.getDocTypeName());

	}

	public void injectEvents(EventBus eventBus) {
		// The eventBus argument is ignored; handlers are bound to the controller's own event bus,
		// and none of the @EventHandler methods run until this is called.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	public void setBatchClassDirtyOnChange(final boolean arg) {
		controller.setBatchClassDirtyFlag(arg);
	}

	public void selectSharePointExport(CellSelectionChangedEvent<SPDocumentTypeMappingDTO> event) {
		// A null event leaves the controller's selected mapping unchanged.
		if (null != event) {
			SPDocumentTypeMappingDTO selectedMapping = EventUtil.getSelectedModel(event);
			controller.setSelectedSPDocumentTypeMappingDTO(selectedMapping);
		}

	}

	public void resizeSPConfigView(final int width, final int height) {
		controller.resizeSpConfigView(width, height);
	}

	/**
	 * This method is used to get the SP configuration to fill in the grid.
	 * 
	 * @return Collection<SPDocumentTypeMappingDTO>
	 */
	public Collection<SPDocumentTypeMappingDTO> getSPConfigFromSelectedDTO() {
		// Stays null unless at least one mapping exists, so the result is null, not empty, when
		// there is no batch class, no document types, or no mappings. For example, document types
		// holding 2, 0 and 1 mappings give a list of 3.
		Collection<SPDocumentTypeMappingDTO> spConfigItemsToFillGrid = null;
		BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();
		if (null != batchClassDTO) {
			Collection<DocumentTypeDTO> docTypeDtos = batchClassDTO.getDocuments();
			if ((null != docTypeDtos) && !CollectionUtil.isEmpty(docTypeDtos)) {
				for (DocumentTypeDTO documentTypeDTO : docTypeDtos) {
					Collection<SPDocumentTypeMappingDTO> sPConfigCollectionTemp = documentTypeDTO.getSPDocTypeMapping();
					if ((null != sPConfigCollectionTemp) && (sPConfigCollectionTemp.size() != 0)) {
						if (null == spConfigItemsToFillGrid) {
							spConfigItemsToFillGrid = new ArrayList<SPDocumentTypeMappingDTO>();
						}
						spConfigItemsToFillGrid.addAll(sPConfigCollectionTemp);
					}
				}
			}
		}
		return spConfigItemsToFillGrid;
	}
	
	/**
	 * Must be called with the chosen target document type before the copy warning is confirmed,
	 * since createConfigCopy reads it then.
	 */
	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}
	
	public String getDocumentType() {
		return documentType;
	}
}
