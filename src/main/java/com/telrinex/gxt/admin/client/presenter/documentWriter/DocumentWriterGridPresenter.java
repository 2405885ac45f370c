package com.telrinex.gxt.admin.client.presenter.documentWriter;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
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
import java.util.Iterator;
import java.util.List;

/**
 * Presenter handling all business logic for DocumentWriterGrid.
 * 
 */
public class DocumentWriterGridPresenter extends BatchClassInlinePresenter<DocumentWriterGridView> {

	interface CustomEventBinder extends EventBinder<DocumentWriterGridPresenter> {

	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public DocumentWriterGridPresenter(BatchClassManagementController controller, DocumentWriterGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// The grid refreshes only when a batch class is selected. The selection is cleared first
		// so that no row from an earlier batch class stays selected.
		if (null != controller.getSelectedBatchClass()) {
			view.clearSelectionModel();
			view.reloadGrid();
		}
	}

	/**
	 * Method to inject the event bus for the BatchClassGrid Event Binder
	 * 
	 * @param eventBus EventBus {@link EventBus}
	 */
	@Override
	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * Marks the selected batch class as changed on the controller.
	 */
	public void setBatchClassDirtyOnChange(final boolean structureChanged) {
		controller.setBatchClassDirtyFlag(structureChanged);
	}

	/**
	 * This operation sets the selected document writer DTO on the controller.
	 * 
	 * @param documentWriterDTO
	 */
	public void setSelectedDocumentWriterDTO(final DocumentWriterDTO documentWriterDTO) {
		controller.setSelectedDocumentWriterDTO(documentWriterDTO);
	}

	/**
	 * This operation will set the selected Document Writer DTO on selection changes in the grid.
	 * 
	 * @param event {@link CellSelectionChangedEvent<DocumentWriterDTO>}
	 */
	public void setSelectedGridDocumentWriterDTO(CellSelectionChangedEvent<DocumentWriterDTO> event) {
		// A null event leaves the controller's selection unchanged.
		if (null != event) {
			DocumentWriterDTO documentWriterDTO = EventUtil.getSelectedModel(event);
			setSelectedDocumentWriterDTO(documentWriterDTO);
		}
	}

	/**
	 * This operation will return the list of all {@link DocumentWriterDTO}s excluding the ones for which isDeleted attribute is true.
	 * 
	 * @return Collection<DocumentWriterDTO>
	 */
	public Collection<DocumentWriterDTO> getDocumentWriterDTOs() {
		BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();
		return batchClassDTO.getDocumentWriterDTOs(false);
	}

	/**
	 * This operation catches the DeleteDocWriterConfigEvent raised by view on click of Delete Button from the Menu Bar.
	 * 
	 * @param event {@link DeleteDocWriterConfigEvent}
	 */
	@EventHandler
	public void handleDeleteDocWriterConfigurationEvent(DeleteDocWriterConfigEvent event) {
		// Captured here and used in the dialog listener. Nothing is deleted unless the user
		// confirms with OK.
		final List<DocumentWriterDTO> selectedDocWriterDTOs = view.getSelectedDocWriterDTOs();

		if (CollectionUtil.isEmpty(selectedDocWriterDTOs)) {
			final String errorMsg = StringUtil.concatenate(LocaleDictionary.getMessageValue("select_atleast_one_record"),
					LocaleDictionary.getMessageValue("to_delete"));
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), errorMsg, DialogIcon.WARNING);
		} else {
			final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
					.getConstantValue("confirmation"), LocaleDictionary
					.getMessageValue("sure_to_delete_sp_configuration"), false, DialogIcon.QUESTION_MARK);
			confirmationDialog.setDialogListener(new DialogAdapter() {

				@Override
				public void onOkClick() {
					// The dialog is hidden before the delete runs.
					confirmationDialog.hide();
					performDeleteOperation(selectedDocWriterDTOs);
				}

				@Override
				public void onCancelClick() {
					confirmationDialog.hide();
				}
			});
		}
	}

	/**
	 * This operation catches the AddEditDocWriterEvent raised by view on click of Save Button on AddEditDialog.
	 * 
	 * @param event {@link AddEditDocWriterEvent}
	 */
	@EventHandler
	public void handleAddEditDocWriterConfigEvent(AddEditDocWriterEvent event) {
		// The grid is reloaded before the message is chosen. A dirty writer is reported as edited,
		// anything else as added. The controller must hold a selected writer here, or this throws.
		view.reloadGrid();
		DocumentWriterDTO documentWriterDTO = controller.getSelectedDocumentWriterDTO();
		String message = null;
		String title = null;
		if (documentWriterDTO.isDirty()) {
			title = "edited_cus_exp_config";
			message = "cus_exp_edited_sucessfully";
		} else {
			title = "added_cus_exp_config";
			message = "cus_exp_added_sucessfully";
		}
		Message.display(LocaleDictionary.getConstantValue(title), LocaleDictionary.getMessageValue(message));
	}

	/**
	 * This operation catches the EditVerificationEvent raised by view on click of Edit Button from the Menu Bar.
	 * 
	 * @param event {@link EditVerificationEvent}
	 */
	@EventHandler
	public void handleEditVerificationEvent(EditVerificationEvent event) {
		int numRowsSeleceted = view.getNumberOfSelectedRows();

		// Exactly one selected row is edited directly. Several rows produce a warning. With no
		// rows selected, the controller's current writer is used, if there is one.
		if (numRowsSeleceted == 1) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EditDocWriterConfigEvent(view.getfirstSelectedDTO()));
		} else if (numRowsSeleceted > 1) {
			String message = StringUtil.concatenate(LocaleDictionary.getMessageValue("select_one_row_only_msg"),
					LocaleDictionary.getMessageValue("edit"));
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
		} else {
			// No row is selected in the grid: fall back to the controller's selected document writer
			if (null != controller.getSelectedDocumentWriterDTO()) {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EditDocWriterConfigEvent(controller
						.getSelectedDocumentWriterDTO()));
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary
						.getMessageValue("no_row_selected"), DialogIcon.WARNING);
			}
		}
	}

	/**
	 * This operation catches the CopyDocWriterConfigEvent raised by view on click of Copy Button from the Menu Bar.
	 * 
	 * @param event {@link CopyDocWriterConfigEvent}
	 */
	@EventHandler
	public void handleCopyDocWriterConfigEvent(CopyDocWriterConfigEvent event) {
		int numRowsSeleceted = view.getNumberOfSelectedRows();

		// Follows the same selection rules as editing: one row is copied, several rows warn, and
		// none falls back to the controller's writer.
		if (numRowsSeleceted == 1) {
			performCopyConfigOperation(view.getfirstSelectedDTO());
		} else if (numRowsSeleceted > 1) {
			String message = StringUtil.concatenate(LocaleDictionary.getMessageValue("select_one_row_only_msg"),
					LocaleDictionary.getMessageValue("edit"));
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
		} else {
			// No row is selected in the grid: fall back to the controller's selected document writer
			if (null != controller.getSelectedDocumentWriterDTO()) {
				performCopyConfigOperation(controller.getSelectedDocumentWriterDTO());
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary
						.getMessageValue("no_row_selected"), DialogIcon.WARNING);
			}
		}
	}

	/**
	 * This operation catches the ToggleGridMenuButtonEvent raised by view to toggle the different buttons of the menu bar based on
	 * current selected state of the grid.
	 * 
	 * @param event {@link ToggleGridMenuButtonEvent}
	 */
	@EventHandler
	public void handleToggleGridMenuButtonEvent(ToggleGridMenuButtonEvent event) {
		view.toggleMenuBarButtons();
	}

	/**
	 * This operation marks the given DocumentWriterDTO dirty and registers it with its document type and batch class.
	 * 
	 * @param selectedDTO {@link DocumentWriterDTO}
	 */
	public void updateDocWriterDTO(DocumentWriterDTO selectedDTO) {
		// A null DTO is ignored. After being marked dirty, the writer is added again to its
		// document type and its batch class, so both parents carry the change. Both parents must
		// be set.
		if (null != selectedDTO) {
			selectedDTO.setDirty(true);
			DocumentTypeDTO documentTypeDTO = selectedDTO.getDocumentTypeDTO();
			documentTypeDTO.addDocumentWriterDTO(selectedDTO);
			BatchClassDTO batchClassDTO = selectedDTO.getBatchClassDTO();
			batchClassDTO.addDocumentWriterDTO(selectedDTO);
		}
	}

	/**
	 * This operation creates a new copy of the Selected DTO and adds it to the grid.
	 * 
	 * @param selectedDTO {@link DocumentWriterDTO}
	 */
	private void performCopyConfigOperation(DocumentWriterDTO selectedDTO) {
		// Order matters here. The copy is added, committed and reloaded in the grid before it
		// becomes the selected writer, and then the batch class is marked dirty.
		DocumentWriterDTO newDocWriterDTO = createSelectedDTOCopy(selectedDTO);
		view.addItemsToGrid(newDocWriterDTO);
		view.commitChanges();
		view.reloadGrid();
		setSelectedDocumentWriterDTO(newDocWriterDTO);
		setBatchClassDirtyOnChange(true);
		Message.display(LocaleDictionary.getConstantValue("copy_cus_exp_config"), LocaleDictionary
				.getMessageValue("cus_exp_copied_sucessfully"));
	}

	/**
	 * This operation creates a new copy of the Selected DTO and returns it.
	 * 
	 * @param selectedDTO {@link DocumentWriterDTO}
	 */
	private DocumentWriterDTO createSelectedDTOCopy(DocumentWriterDTO selectedDTO) {
		DocumentWriterDTO newDocWriterDTO = new DocumentWriterDTO();
		// The copy is flagged new and gets its own random identifier, so it is not confused with
		// the source.
		newDocWriterDTO.setNew(true);
		newDocWriterDTO.setExportSchemaFiles(selectedDTO.isExportSchemaFiles());
		newDocWriterDTO.setExportImageFiles(selectedDTO.isExportImageFiles());
		newDocWriterDTO.setExportedImageFileExt(selectedDTO.getExportedImageFileExt());
		newDocWriterDTO.setExportedImageFileName(selectedDTO.getExportedImageFileName());
		newDocWriterDTO.setExportedImageFilePath(selectedDTO.getExportedImageFilePath());
		newDocWriterDTO.setExportedSchemaFileName(selectedDTO.getExportedSchemaFileName());
		newDocWriterDTO.setExportedSchemaFilePath(selectedDTO.getExportedSchemaFilePath());
		newDocWriterDTO.setSchemaFileContent(selectedDTO.getSchemaFileContent());
		newDocWriterDTO.setSchemaFileEncoding(selectedDTO.getSchemaFileEncoding());
		newDocWriterDTO.setSchemaFileName(selectedDTO.getSchemaFileName());
		newDocWriterDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		// The copy shares the source's document type and batch class and is added to both. Both
		// must be non-null, or the copy throws partway through.
		DocumentTypeDTO documentTypeDTO = selectedDTO.getDocumentTypeDTO();
		newDocWriterDTO.setDocumentTypeDTO(documentTypeDTO);
		documentTypeDTO.addDocumentWriterDTO(newDocWriterDTO);
		BatchClassDTO batchClassDTO = selectedDTO.getBatchClassDTO();
		newDocWriterDTO.setBatchClassDTO(batchClassDTO);
		batchClassDTO.addDocumentWriterDTO(newDocWriterDTO);
		return newDocWriterDTO;
	}

	/**
	 * 
	 * This operation will mark the selected DTOs as to be deleted.
	 * 
	 * @param selectedDTOs {@link List<DocumentWriterDTO>}
	 */
	private void markSelectedDTOsToDeleted(List<DocumentWriterDTO> selectedDTOs) {
		for (Iterator<DocumentWriterDTO> iterator = selectedDTOs.iterator(); iterator.hasNext();) {
			DocumentWriterDTO documentWriterDTO = iterator.next();
			// This is a soft delete. Each writer is flagged deleted and added back to its document
			// type and batch class; nothing is removed from either parent here.
			documentWriterDTO.setDeleted(true);
			DocumentTypeDTO documentTypeDTO = documentWriterDTO.getDocumentTypeDTO();
			documentTypeDTO.addDocumentWriterDTO(documentWriterDTO);
			BatchClassDTO batchClassDTO = documentWriterDTO.getBatchClassDTO();
			batchClassDTO.addDocumentWriterDTO(documentWriterDTO);
		}
	}

	/**
	 * This operation initiates the delete operation for the selected DTOs.
	 * 
	 * @param selectedDTOs {@link List<DocumentWriterDTO>}
	 */
	private void performDeleteOperation(List<DocumentWriterDTO> selectedDTOs) {
		// The writers are flagged before they are removed from the grid, so the parents already
		// hold the deleted state.
		markSelectedDTOsToDeleted(selectedDTOs);
		view.removeItemsFromGrid(selectedDTOs);
		view.commitChanges();
		// The selection is cleared because the selected writer may be one of those just deleted.
		setSelectedDocumentWriterDTO(null);
		view.reloadGrid();
		setBatchClassDirtyOnChange(true);
		Message.display(LocaleDictionary.getConstantValue("delete_cus_exp_config"), LocaleDictionary
				.getMessageValue("cus_exp_deleted_sucessfully"));
	}
}
