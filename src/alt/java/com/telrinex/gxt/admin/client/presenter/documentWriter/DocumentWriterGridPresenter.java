package com.telrinex.gxt.admin.client.presenter.documentWriter;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController.BatchClassManagementEventBus;
import com.telrinex.gxt.admin.client.event.documentWriter.AddEditDocWriterEvent;
import com.telrinex.gxt.admin.client.event.documentWriter.CopyDocWriterConfigEvent;
import com.telrinex.gxt.admin.client.event.documentWriter.DeleteDocWriterConfigEvent;
import com.telrinex.gxt.admin.client.event.documentWriter.EditDocWriterConfigEvent;
import com.telrinex.gxt.admin.client.event.documentWriter.EditVerificationEvent;
import com.telrinex.gxt.admin.client.event.documentWriter.ToggleGridMenuButtonEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.documentWriter.DocumentWriterGridView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.EventUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.DocumentWriterDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.Collection;
import java.util.List;

public class DocumentWriterGridPresenter extends BatchClassInlinePresenter<DocumentWriterGridView> {

	interface CustomEventBinder extends EventBinder<DocumentWriterGridPresenter> {
		// empty
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	
	/**
	 * Shows the document writer grid of the selected batch class and turns grid add, edit, copy
	 * and delete events into changes on the DTOs held by the controller.
	 */
	public DocumentWriterGridPresenter(BatchClassManagementController controller, DocumentWriterGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// With no batch class selected, the grid is left as it is; clearing the selection before
		// the reload keeps old checked rows off the new rows.
		if (null != controller.getSelectedBatchClass()) {
			view.clearSelectionModel();
			view.reloadGrid();
		}
	}

	public void injectEvents(EventBus eventBus) {
		// Handlers are bound to the controller's event bus; the eventBus argument is not used.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}
	
	/**
	 * Sets the Batch class dirty flag on change.
	 * 
	 * @param dirtyFlag boolean new value
	 */
	public void setBatchClassDirtyOnChange(final boolean dirtyFlag) {
		controller.setBatchClassDirtyFlag(dirtyFlag);
	}
	
	/**
	 * Sets the selected document writer dto.
	 * 
	 * @param selectedDocWriterDTO the selectedDocWriterDTO to set
	 */
	public void setSelectedDocumentWriterDTO(final DocumentWriterDTO selectedDocWriterDTO) {
		controller.setSelectedDocumentWriterDTO(selectedDocWriterDTO);
	}
	
	/**
	 * Sets the selected document writer dto from the model selected in the cell selection change event.
	 * 
	 * @param cellSelectionChangeEvent CellSelectionChangedEvent<DocumentWriterDTO>
	 */
	public void setSelectedGridDocumentWriterDTO(final CellSelectionChangedEvent<DocumentWriterDTO> cellSelectionChangeEvent) {
		// A null event is ignored, so the controller's selection stays as it was.
		if (null != cellSelectionChangeEvent) {
			final DocumentWriterDTO selectedDocWriterDTO = EventUtil.getSelectedModel(cellSelectionChangeEvent);
			setSelectedDocumentWriterDTO(selectedDocWriterDTO);
		}
	}
	
	/**
	 * Gets the document writer DTOs of the currently selected batch class.
	 * 
	 * @return the documentWriterDTOs
	 */
	public Collection<DocumentWriterDTO> getDocumentWriterDTOs() {
		// Requires a selected batch class; a null one throws here.
		BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();
		return batchClassDTO.getDocumentWriterDTOs(false);
	}
	
	/**
	 * This method is used to handle the delete event of document writer configuration.
	 * <p>
	 * Opens a confirmation dialog window upon receiving the delete event. 
	 * If there is atleast one record selected in list then allows to perform the deletion operation.
	 * </p>
	 * @param deleteDocWriterConfigEvent DeleteDocWriterConfigEvent
	 */
	@EventHandler
	public void handleDeleteDocWriterConfigurationEvent(final DeleteDocWriterConfigEvent deleteDocWriterConfigEvent) {
		// The list is captured now, so OK deletes the rows checked when the dialog opened, even if
		// the checks change while it is open.
		final List<DocumentWriterDTO> selectedDTOs = view.getSelectedDocWriterDTOs();
		if (CollectionUtil.isEmpty(selectedDTOs)) {
			String message = StringUtil.concatenate(
					LocaleDictionary.getMessageValue("select_atleast_one_record"), LocaleDictionary.getMessageValue("to_delete"));
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
		} else {
			final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(
					LocaleDictionary.getConstantValue("confirmation"), LocaleDictionary
							.getMessageValue("sure_to_delete_sp_configuration"), false, DialogIcon.QUESTION_MARK);
			confirmationDialog.setDialogListener(new DialogAdapter() {

				@Override
				public void onOkClick() {
					confirmationDialog.hide();
					performDeleteOperation(selectedDTOs);
				}

				public void onCancelClick() {
					confirmationDialog.hide();
				}

			});
		}
	}
	
	/**
	 * This method is used to handle the add/edit event of document writer configuration.
	 * 
	 * Reloads the grid upon receiving the add/edit event and shows a success message.
	 * 
	 * @param docWriterEvent AddEditDocWriterEvent
	 */
	@EventHandler
	public void handleAddEditDocWriterConfigEvent(final AddEditDocWriterEvent docWriterEvent) {
		view.reloadGrid();
		DocumentWriterDTO selectedDTO = controller.getSelectedDocumentWriterDTO();
		// Only DTOs built by the edit copy in the menu presenter are marked dirty, so a dirty DTO
		// reports "edited" and a new or copied one reports "added".
		final String successTitle = selectedDTO.isDirty() ? "edited_cus_exp_config" : "added_cus_exp_config";
		final String successMsg = selectedDTO.isDirty() ? "cus_exp_edited_sucessfully" : "cus_exp_added_sucessfully";
		Message.display(LocaleDictionary.getConstantValue(successTitle), LocaleDictionary.getMessageValue(successMsg));
	}
	
	/**
	 * This method is used to handle the edit event of document writer configuration.
	 * <p>
	 * Opens the edit layout upon receiving the edit event.
	 * </p>
	 * @param editVerificationEvent EditVerificationEvent
	 */
	@EventHandler
	public void handleEditVerificationEvent(final EditVerificationEvent editVerificationEvent) {
		// Checked rows take precedence. With none checked, the row last selected in the controller
		// is used; a warning is shown only when neither exists.
		int checkedSelectedRows = view.getNumberOfSelectedRows();
		if (checkedSelectedRows == 1) {
			BatchClassManagementEventBus.fireEvent(new EditDocWriterConfigEvent(view.getfirstSelectedDTO()));
		} else if (checkedSelectedRows > 1) {
			String message = StringUtil.concatenate(LocaleDictionary.getMessageValue("select_one_row_only_msg"),
					LocaleDictionary.getMessageValue("edit"));

			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);

		} else if (null != controller.getSelectedDocumentWriterDTO()) {
			BatchClassManagementEventBus.fireEvent(new EditDocWriterConfigEvent(controller.getSelectedDocumentWriterDTO()));
		} else {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary
					.getMessageValue("no_row_selected"), DialogIcon.WARNING);
		}
	}
	
	/**
	 * This method is used to handle the copy event of document writer configuration.
	 * <p>
	 * Copies the selected document writer configuration upon receiving copy event.
	 * </p>
	 * @param copyDocWriterConfigEvent CopyDocWriterConfigEvent
	 */
	@EventHandler
	public void handleCopyDocWriterConfigEvent(final CopyDocWriterConfigEvent copyDocWriterConfigEvent) {
		// Uses the same rules as the edit handler: one checked row, else the controller's selected
		// row, else a warning.
		int checkedSelectedRows = view.getNumberOfSelectedRows();
		if (checkedSelectedRows == 1) {
			performCopyConfigOperation(view.getfirstSelectedDTO());
		} else if (checkedSelectedRows > 1) {
			String message = StringUtil.concatenate(LocaleDictionary.getMessageValue("select_one_row_only_msg"),
					LocaleDictionary.getMessageValue("edit"));

			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);

		} else if (null != controller.getSelectedDocumentWriterDTO()) {
			performCopyConfigOperation(controller.getSelectedDocumentWriterDTO());
		} else {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary
					.getMessageValue("no_row_selected"), DialogIcon.WARNING);
		}
	}
	
	/**
	 * Toggles the menu bar buttons of the grid view.
	 * 
	 * @param buttonDocWriterEvent ToggleGridMenuButtonEvent
	 */
	@EventHandler
	public void handleToggleGridMenuButtonEvent(final ToggleGridMenuButtonEvent buttonDocWriterEvent) {
		view.toggleMenuBarButtons();
	}
	
	/**
	 * Marks the supplied DocumentWriterDTO dirty and adds it to its DocumentTypeDTO and BatchClassDTO.
	 * 
	 * @param documentWriterDTO the DocumentWriterDTO to be updated.
	 */
	public void updateDocWriterDTO(DocumentWriterDTO documentWriterDTO) {
		// A null DTO is ignored. Otherwise the DTO must have a document type and a batch class, or
		// this throws.
		if (null != documentWriterDTO) {
			documentWriterDTO.setDirty(true);
			DocumentTypeDTO documentTypeDTO = documentWriterDTO.getDocumentTypeDTO();
			documentTypeDTO.addDocumentWriterDTO(documentWriterDTO);
			BatchClassDTO batchClassDTO = documentWriterDTO.getBatchClassDTO();
			batchClassDTO.addDocumentWriterDTO(documentWriterDTO);
		}
	}
	
	/**
	 * Performs the operations related to the copy of the document writer configuration.
	 * <p>
	 * The performed operations are:
	 * <ul>
	 * <li>correction of id</li>
	 * <li>sets the isNew to true</li>
	 * <li>add DocumentWriterDTO to the batchClass and its corresponding documentType</li>
	 * </ul>
	 * </p>
	 * @param selectedDTO DocumentWriterDTO
	 */
	private void performCopyConfigOperation(DocumentWriterDTO selectedDTO) {
		// The copy is already attached to the document type and batch class of its source before
		// it reaches the grid.
		final DocumentWriterDTO copiedDTO = createSelectedDTOCopy(selectedDTO);
		view.addItemsToGrid(copiedDTO);
		view.commitChanges();
		view.reloadGrid();
		// The copy becomes the selected DTO, so a later edit or copy with no rows checked acts on
		// the copy.
		setSelectedDocumentWriterDTO(copiedDTO);
		setBatchClassDirtyOnChange(true);
		Message.display(LocaleDictionary.getConstantValue("copy_cus_exp_config"),
				LocaleDictionary.getMessageValue("cus_exp_copied_sucessfully"));
	}
	
	/**
	 * This method create the copy of the selectedDTO. It sets the value of all these properties exportSchemaFiles, exportImageFiles
	 * exportedImageFileExt, exportedImageFileName, exportedImageFilePath, exportedSchemaFileName, exportedSchemaFilePath,
	 * schemaFileContent, schemaFileEncoding in new DTO. Made the DocumentWriterDTO new by setting true as a value of isNew property.
	 * It also add the new DTO to the currently associated document type and batch class.
	 * 
	 * @param selectedDTO selected DocumentWriterDTO to be copied.
	 * @return newly copied DocumentWriterDTO.
	 */
	private DocumentWriterDTO createSelectedDTOCopy(DocumentWriterDTO selectedDTO) {
		// The copy is marked new but not dirty, and gets a fresh random identifier so it never
		// shares the identifier of its source. The source must have a document type and a batch
		// class, or this throws.
		final DocumentWriterDTO copiedDTO = new DocumentWriterDTO();
		copiedDTO.setNew(true);
		copiedDTO.setExportSchemaFiles(selectedDTO.isExportSchemaFiles());
		copiedDTO.setExportImageFiles(selectedDTO.isExportImageFiles());
		copiedDTO.setExportedImageFileExt(selectedDTO.getExportedImageFileExt());
		copiedDTO.setExportedImageFileName(selectedDTO.getExportedImageFileName());
		copiedDTO.setExportedImageFilePath(selectedDTO.getExportedImageFilePath());
		copiedDTO.setExportedSchemaFileName(selectedDTO.getExportedSchemaFileName());
		copiedDTO.setExportedSchemaFilePath(selectedDTO.getExportedSchemaFilePath());
		copiedDTO.setSchemaFileContent(selectedDTO.getSchemaFileContent());
		copiedDTO.setSchemaFileEncoding(selectedDTO.getSchemaFileEncoding());
		copiedDTO.setSchemaFileName(selectedDTO.getSchemaFileName());
		copiedDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		final DocumentTypeDTO selectedDTODocType = selectedDTO.getDocumentTypeDTO();
		copiedDTO.setDocumentTypeDTO(selectedDTODocType);
		selectedDTODocType.addDocumentWriterDTO(copiedDTO);
		final BatchClassDTO selectedDTOBatchClass = selectedDTO.getBatchClassDTO();
		copiedDTO.setBatchClassDTO(selectedDTOBatchClass);
		selectedDTOBatchClass.addDocumentWriterDTO(copiedDTO);
		return copiedDTO;
	}

	/**
	 * Each DTO is flagged as deleted and added back to its document type and batch class, not
	 * removed from them; the flag is what marks the deletion there.
	 */
	private void markSelectedDTOsToDeleted(List<DocumentWriterDTO> selectedDTOs) {
		for (DocumentWriterDTO documentWriterDTO : selectedDTOs) {
			documentWriterDTO.setDeleted(true);
			final DocumentTypeDTO documentTypeDTO = documentWriterDTO.getDocumentTypeDTO();
			documentTypeDTO.addDocumentWriterDTO(documentWriterDTO);
			final BatchClassDTO batchClassDTO = documentWriterDTO.getBatchClassDTO();
			batchClassDTO.addDocumentWriterDTO(documentWriterDTO);
		}
	}
	
	private void performDeleteOperation(List<DocumentWriterDTO> selectedDTOs) {
		// Marking must come before the rows leave the grid, because the grid removal does not
		// touch the document type or the batch class.
		markSelectedDTOsToDeleted(selectedDTOs);
		view.removeItemsFromGrid(selectedDTOs);
		view.commitChanges();
		// Clearing the selection stops the fallback branch of edit and copy from acting on a row
		// that was just deleted.
		setSelectedDocumentWriterDTO(null);
		view.reloadGrid();
		setBatchClassDirtyOnChange(true);
		Message.display(LocaleDictionary.getConstantValue("delete_cus_exp_config"),
				LocaleDictionary.getMessageValue("cus_exp_deleted_sucessfully"));
	}
	
}
