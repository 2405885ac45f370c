package com.telrinex.gxt.admin.client.presenter.documentWriter;

import com.telrinex.dcma.shared.enums.docWriter.DocWriterEncodings;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController.BatchClassManagementEventBus;
import com.telrinex.gxt.admin.client.event.DialogWindowResizeEvent;
import com.telrinex.gxt.admin.client.event.documentWriter.AddEditDocWriterEvent;
import com.telrinex.gxt.admin.client.event.documentWriter.EditDocWriterConfigEvent;
import com.telrinex.gxt.admin.client.event.documentWriter.ToggleButtonDocWriterEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.documentWriter.DocumentWriterConfigLayout;
import com.telrinex.gxt.admin.client.view.documentWriter.DocumentWriterMenuView;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.DocumentWriterDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

public class DocumentWriterMenuPresenter extends BatchClassInlinePresenter<DocumentWriterMenuView> {

	interface CustomEventBinder extends EventBinder<DocumentWriterMenuPresenter> {
		// empty
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Handles the add/edit configuration window for document writers, and keeps the selected DTO
	 * and the previously selected DTO on the controller.
	 */
	public DocumentWriterMenuPresenter(BatchClassManagementController controller, DocumentWriterMenuView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// The configuration window starts hidden each time the presenter is bound.
		view.hideConfigurationLayoutWindow();
	}

	public void injectEvents(EventBus eventBus) {
		// Handlers are bound to the controller's event bus; the eventBus argument is not used.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	
	@Override
	public void setBatchClassDirty(boolean isDirtyFlag) {
		controller.setBatchClassDirtyFlag(isDirtyFlag);
	}
	
	/**
	 * The method to set the left hand side navigation tree in mask mode.
	 * 
	 * @param isMask boolean true to mask the tree and false to unmask it.
	 */
	public void maskNavigationNode(final boolean isMask) {
		controller.getNavigationView().maskBCMTree(isMask);
	}
	
	@EventHandler
	public void handleToggleButtonDocWriterEvent(final ToggleButtonDocWriterEvent buttonDocWriterEvent) {
		view.toggleMenuBarButtons(buttonDocWriterEvent.isActivateButtons(), false);
	}
	
	public int getListPanelOffsetHeight() {
		return controller.getListPanelOffsetHeight();
	}
	
	public int getListPanelAbsoluteWidth() {
		return controller.getListPanelAbsoluteWidth();
	}
	
	public int getListPanelAbsoluteLeft() {
		return controller.getListPanelAbsoluteLeft();
	}
	
	public int getListPanelAbsoluteTop() {
		return controller.getListPanelAbsoluteTop();
	}
	
	public DocumentWriterConfigLayout getDocumentWriterConfigLayout() {
		return controller.getDocumentWriterConfigLayout();
	}
	
	@EventHandler
	public void handleDialogWindowResizing(final DialogWindowResizeEvent beforeResize) {
		final DialogWindow dialogWindow = view.getConfigurationLayoutWindow();
		// Nothing is done until the window exists and the view is attached.
		if (null != dialogWindow && view.isAttached()) {
			// The window is resizable only while the size and position are set here, and is left
			// non-resizable afterwards.
			dialogWindow.setResizable(true);
			dialogWindow.setHeight(getListPanelOffsetHeight() + 10);
			dialogWindow.setWidth(getListPanelAbsoluteWidth());
			dialogWindow.setPosition(getListPanelAbsoluteLeft(), getListPanelAbsoluteTop());
			view.getConfigurationLayoutWindow().setWidth(getListPanelAbsoluteWidth() + 10);
			dialogWindow.setResizable(false);
		}
	}
	
	/**
	 * Method to create the empty {@link DocumentWriterDTO}. The {@link DocumentWriterDTO} returned with default values with this
	 * method.
	 * 
	 * @return {@link DocumentWriterDTO} object reference.
	 */
	public DocumentWriterDTO createNewEmptyDTO() {
		// The new DTO is new but not dirty, so saving it reports "added". Both export flags
		// default to true and the encoding defaults to UTF-8.
		DocumentWriterDTO newDTO = new DocumentWriterDTO();
		newDTO.setNew(true);
		newDTO.setExportSchemaFiles(true);
		newDTO.setExportImageFiles(true);
		newDTO.setExportedImageFileExt("");
		newDTO.setExportedImageFileName("");
		newDTO.setExportedImageFilePath("");
		newDTO.setExportedSchemaFileName("");
		newDTO.setExportedSchemaFilePath("");
		newDTO.setSchemaFileContent("");
		newDTO.setSchemaFileEncoding(DocWriterEncodings.UTF_8.getDisplayName());
		newDTO.setSchemaFileName("");
		newDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		// No document type is set yet; one must be set before performAddEditOperations, which
		// reads it without a null check.
		newDTO.setDocumentTypeDTO(null);
		final BatchClassDTO selectedBatchClass = controller.getSelectedBatchClass();
		newDTO.setBatchClassDTO(selectedBatchClass);
		return newDTO;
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
	 * Gets the selected document writer dto.
	 * 
	 * @return the selectedDocWriterDTO
	 */
	public DocumentWriterDTO getSelectedDocumentWriterDTO() {
		return controller.getSelectedDocumentWriterDTO();
	}
	
	public void setPrevSelectedDocumentWriterDTO(final DocumentWriterDTO selectedDocWriterDTO) {
		controller.setPrevSelectedDocumentWriterDTO(selectedDocWriterDTO);
	}
	
	public DocumentWriterDTO getPrevSelectedDocumentWriterDTO() {
		return controller.getPrevSelectedDocumentWriterDTO();
	}
	
	/**
	 * This method performs the add or edit operations on selected DocumentWriterDTO.
	 * <p>
	 * The following operations are performed on the selected DocumentWriterDTO:
	 * <ul>
	 * <li>get the selected DocumentWriterDTO</li>
	 * <li>set the batchClassDTO to the selectedDTO and add the selectedDTO to the batch class</li>
	 * <li>add the selected DTO to the document type</li>
	 * <li>set the previously selected DocumentWriterDTO to null</li>
	 * <li>fires the add/edit event if requested</li>
	 * </ul>
	 * </p>
	 * @param fireGridLoadEvent true to fire the add/edit event
	 */
	public void performAddEditOperations(final boolean fireGridLoadEvent) {
		// Requires a selected DTO with a document type. The batch class always comes from the
		// controller and replaces any batch class already on the DTO.
		DocumentWriterDTO selectedDTO = getSelectedDocumentWriterDTO();
		BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();
		selectedDTO.setBatchClassDTO(batchClassDTO);
		batchClassDTO.addDocumentWriterDTO(selectedDTO);
		final DocumentTypeDTO documentTypeDTO = selectedDTO.getDocumentTypeDTO();
		documentTypeDTO.addDocumentWriterDTO(selectedDTO);
		// Clearing the previous selection means a later reset cannot bring back the DTO from
		// before this save.
		setPrevSelectedDocumentWriterDTO(null);
		// With false, the DTOs are still updated, but the grid is not reloaded and no success
		// message is shown.
		if (fireGridLoadEvent) {
			BatchClassManagementEventBus.fireEvent(new AddEditDocWriterEvent());
		}
	}
	
	/**
	 * Resets the currently selected DTO.
	 * <p>
	 * It sets the selectedDTO to the value that was stored in the previously selected DTO.
	 * </p>
	 */
	public void resetCurrentlySelectedDTO() {
		// If no previous DTO was stored, the selection becomes null.
		setSelectedDocumentWriterDTO(getPrevSelectedDocumentWriterDTO());
		setPrevSelectedDocumentWriterDTO(null);
	}
	
	@EventHandler
	public void handleEditDocWriterConfigEvent(final EditDocWriterConfigEvent editEvent) {
		DocumentWriterDTO selectedDTO = editEvent.getSelectedDTO();
		// The form edits a copy, so the original DTO in the grid and the batch class stays
		// unchanged until the copy is saved.
		DocumentWriterDTO newDTO = createEditDTOCopy(selectedDTO);
		view.loadAddEditView(newDTO);
	}
	
	public boolean isDocumentsAvailable() {
		BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();
		// Requires a selected batch class whose document list is not null.
		return !batchClassDTO.getDocuments().isEmpty();
	}
	
	/**
	 * This method create the copy of the selectedDTO. It sets the value of all these properties exportSchemaFiles, exportImageFiles
	 * exportedImageFileExt, exportedImageFileName, exportedImageFilePath, exportedSchemaFileName, exportedSchemaFilePath,
	 * schemaFileContent, schemaFileEncoding in new DTO. Made the DocumentWriterDTO dirty by setting true as a value of isDirty
	 * property. It also keeps the identifier, document type and batch class of the selected DTO.
	 * 
	 * @param selectedDTO selected DocumentWriterDTO to be copied.
	 * @return newly edited DocumentWriterDTO.
	 */
	private DocumentWriterDTO createEditDTOCopy(DocumentWriterDTO selectedDTO) {
		final DocumentWriterDTO editedDTOCopy = new DocumentWriterDTO();
		// The copy is marked dirty so the success message reads "edited". It keeps the new flag of
		// the source, so an unsaved DTO stays new.
		editedDTOCopy.setDirty(true);
		editedDTOCopy.setNew(selectedDTO.isNew());
		editedDTOCopy.setExportSchemaFiles(selectedDTO.isExportSchemaFiles());
		editedDTOCopy.setExportImageFiles(selectedDTO.isExportImageFiles());
		editedDTOCopy.setExportedImageFileExt(selectedDTO.getExportedImageFileExt());
		editedDTOCopy.setExportedImageFileName(selectedDTO.getExportedImageFileName());
		editedDTOCopy.setExportedImageFilePath(selectedDTO.getExportedImageFilePath());
		editedDTOCopy.setExportedSchemaFileName(selectedDTO.getExportedSchemaFileName());
		editedDTOCopy.setExportedSchemaFilePath(selectedDTO.getExportedSchemaFilePath());
		editedDTOCopy.setSchemaFileContent(selectedDTO.getSchemaFileContent());
		editedDTOCopy.setSchemaFileEncoding(selectedDTO.getSchemaFileEncoding());
		editedDTOCopy.setSchemaFileName(selectedDTO.getSchemaFileName());
		// The identifier, document type and batch class are kept, so the copy refers to the same
		// writer as its source.
		editedDTOCopy.setIdentifier(selectedDTO.getIdentifier());
		editedDTOCopy.setDocumentTypeDTO(selectedDTO.getDocumentTypeDTO());
		editedDTOCopy.setBatchClassDTO(selectedDTO.getBatchClassDTO());
		return editedDTOCopy;
	}

}
