/*
 * Drives the document writer configuration dialog of a batch class. It reads the document writer
 * selected on the controller, builds DocWriterMetaData requests from it and from the view's
 * current selections, and sends them through the controller's RPC service. Replies go back into
 * the view as schema file lists, schema content or placeholder suggestions. Several requests mask
 * the screen and unmask it in both callback branches. The selected batch class, document type and
 * type name are all resolved through the controller's selected DocumentWriterDTO, so that DTO must
 * be set before these methods run.
 */
package com.telrinex.gxt.admin.client.presenter.documentWriter;

import com.telrinex.dcma.shared.enums.docWriter.DocWriterSupportedFileTypes;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.documentWriter.DocumentWriterConfigView;
import com.telrinex.gxt.admin.shared.DocWriterMetaData;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.util.PlaceHolderSuggestionBoxUtil;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.DocumentWriterDTO;
import com.telrinex.gxt.core.shared.util.FileUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This presenter handles all operations of DocumentWriterConfig Screen/Dialog. It caters to the operations on all fields present on the
 * Screen/Dialog.
 * 
 */
public class DocumentWriterConfigPresenter extends BatchClassInlinePresenter<DocumentWriterConfigView> {

	interface CustomEventBinder extends EventBinder<DocumentWriterConfigPresenter> {

	}

	/**
	 * Generated through GWT deferred binding; injectEvents attaches this presenter's handlers
	 * through it.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public DocumentWriterConfigPresenter(BatchClassManagementController controller, DocumentWriterConfigView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	
	}

	/**
	 * Method to inject the event bus for the BatchClassPane Event Binder.
	 * 
	 * @param eventBus EventBus {@link EventBus}
	 */
	@Override
	public void injectEvents(EventBus eventBus) {
		// Handlers are bound to the controller's event bus; the eventBus argument passed in is not
		// used.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * Populates all WidgetSuggestionBoxes if their values are different than the default value.
	 */
	public void populateSuggestionBoxes() {
		final DocumentTypeDTO documentType = getSelectedDocumentTypeDTO();
		final BatchClassDTO batchClass = getSelectedBatchClassDTO();

		// A document type that is not loaded yet is fetched from the server first, so the
		// suggestions are built from the loaded copy rather than the partial one.
		if (!documentType.isLoaded()) {
			ScreenMaskUtility.maskScreen();
			controller.getRpcService().loadDocumentType(batchClass, documentType, new AsyncCallback<DocumentTypeDTO>() {

				@Override
				public void onSuccess(DocumentTypeDTO loadedDocumentType) {
					ScreenMaskUtility.unmaskScreen();
					// The loaded copy is linked back to the batch class and added to it before the
					// controller's selection is refreshed.
					loadedDocumentType.setBatchClass(batchClass);
					batchClass.addDocumentType(loadedDocumentType);
					// The batch class is selected again on the controller, together with the
					// controller's own check of whether its identifier is an invalid licensed
					// batch class.
					controller.setSelectedBatchClass(loadedDocumentType.getBatchClass(), controller
							.isInvalidLicensedBC(loadedDocumentType.getBatchClass().getIdentifier()));
					view.populateSuggestionWidgets(PlaceHolderSuggestionBoxUtil.getNonDefaultSuggestions(batchClass, loadedDocumentType));
				}

				@Override
				public void onFailure(Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					String msg = caught.getMessage();
					// Only the not-authorized message raises a dialog; any other failure just
					// unmasks the screen.
					if ("not_authorized_to_perform_operation_on_document_type".equals(msg)) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("not_authorized_to_perform_operation_on_batch_class"),
								DialogIcon.ERROR);
					}
				}
			});
		} else {
			// An already loaded document type needs no server call, so suggestions are computed at
			// once.
			view.populateSuggestionWidgets(PlaceHolderSuggestionBoxUtil.getNonDefaultSuggestions(batchClass, documentType));
		}

	}

	/**
	 * Fetches all schema file names and the selected schema file's content using the current batch class and doc type.
	 */
	public void loadCustomExportSchemaFileAndContent() {
		DocWriterMetaData meta = new DocWriterMetaData();
		meta.setBatchClassID(getSelectedBatchClassName());
		meta.setDocTypeName(view.getSelectedDocumentTypeName());
		// Kept in a final local so the callback labels the returned content with the name that was
		// requested, even if the view's selection changes before the reply.
		final String schemaFileName = view.getSchemaFileName();
		meta.setSelectedSchemaFileName(schemaFileName);
		meta.setSelectedSchemaFileEncoding(view.getSchemaFileEncoding());
		ScreenMaskUtility.maskScreen();
		controller.getRpcService().loadCustomExportSchemaFileAndContent(meta, new AsyncCallback<DocWriterMetaData>() {

			@Override
			public void onSuccess(DocWriterMetaData meta) {
				List<String> schemaFileNames = meta.getSchemaFiles();
				view.populateSchemaFileComboBox(schemaFileNames);
				String schemaFileContent = meta.getSelectedSchemaFileContent();
				view.setWidgetsAsPerSchemaFileContent(schemaFileContent, schemaFileName);
				ScreenMaskUtility.unmaskScreen();
			}

			@Override
			public void onFailure(Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				// The server's exception message is used as a LocaleDictionary message key to get
				// the text shown to the user.
				String errorMsg = LocaleDictionary.getMessageValue(caught.getMessage());
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), errorMsg, DialogIcon.ERROR);
			}
		});
	}

	/**
	 * Fetches all schema file names using the current batch class and doc type.
	 */
	public void fetchSchemaFilesOnDocChange() {
		DocWriterMetaData meta = new DocWriterMetaData();
		meta.setBatchClassID(getSelectedBatchClassName());
		meta.setDocTypeName(view.getSelectedDocumentTypeName());
		// Only the batch class identifier and document type name are sent; no schema file is
		// selected, so the reply is a plain list of file names.
		controller.getRpcService().fetchSchemaFileNames(meta, new AsyncCallback<List<String>>() {

			@Override
			public void onSuccess(List<String> schemaFileNames) {
				view.populateSchemaFileComboBox(schemaFileNames);
				// After the combo box is refilled for the current document type, the schema
				// container widgets are reset through the view.
				view.resetDisableSchemaContainerWidgets();
				ScreenMaskUtility.unmaskScreen();
			}

			@Override
			public void onFailure(Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				String errorMsg = LocaleDictionary.getMessageValue(caught.getMessage());
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), errorMsg, DialogIcon.ERROR);
			}
		});
	}

	/**
	 * Loads schema file content corresponding to the specified schema file name.
	 * 
	 * @param schemaFileName {@link String}
	 * @param schemaFileEncoding {@link String}
	 */
	public void loadSchemaFileContent(final String schemaFileName, String schemaFileEncoding) {
		// Both the file name and the encoding must be non-null and non-empty before the server is
		// asked for content.
		if (StringUtil.isNotNullAndNotEmpty(schemaFileName) && StringUtil.isNotNullAndNotEmpty(schemaFileEncoding)) {
			DocWriterMetaData meta = new DocWriterMetaData();
			meta.setBatchClassID(getSelectedBatchClassName());
			meta.setDocTypeName(view.getSelectedDocumentTypeName());
			meta.setSelectedSchemaFileName(schemaFileName);
			meta.setSelectedSchemaFileEncoding(schemaFileEncoding);
			ScreenMaskUtility.maskScreen();
			controller.getRpcService().fetchSchemaFileContent(meta, new AsyncCallback<String>() {

				@Override
				public void onSuccess(String schemaFileContent) {
					ScreenMaskUtility.unmaskScreen();
					view.setWidgetsAsPerSchemaFileContent(schemaFileContent, schemaFileName);
				}

				@Override
				public void onFailure(Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					String errorMsg = LocaleDictionary.getMessageValue(caught.getMessage());
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), errorMsg,
							DialogIcon.ERROR);
				}
			});
		} else {
			// With a missing name or encoding the view is given empty content, so no RPC is made
			// and no mask is shown.
			view.setWidgetsAsPerSchemaFileContent("", schemaFileName);
		}
	}

	/**
	 * Get the selected Document writer DTO which is bound to the view.
	 *
	 * @return DocumentWriterDTO {@link DocumentWriterDTO}
	 */
	public DocumentWriterDTO getselectedDocumentWriterDTO() {
		return controller.getSelectedDocumentWriterDTO();
	}

	public boolean isValidFileType(String fileName) {
		boolean isValid = false;
		// The extension is lowercased before the lookup, so "a.PDF" and "a.pdf" pass or fail
		// together; when no extension is found, the result stays false.
		String fileExtn = FileUtil.getFileExtension(fileName);
		if (StringUtil.isNotNullAndNotEmpty(fileExtn)) {
			List<String> itemListUIB = DocWriterSupportedFileTypes.getSupportedExtsList();
			if (itemListUIB.contains(fileExtn.toLowerCase())) {
				isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * Get the selected document type name which has been bound to the view.
	 * 
	 * @return {@link String}
	 */
	public String getSelectedDocumentTypeName() {
		DocumentWriterDTO documentWriteDTO = getselectedDocumentWriterDTO();
		DocumentTypeDTO documentTypeDTO = documentWriteDTO.getDocumentTypeDTO();
		// A writer with no document type yields an empty string rather than null.
		return null != documentTypeDTO ? documentTypeDTO.getName() : "";
	}

	/**
	 * Get the selected Batch Class name which has been bound to the view.
	 * 
	 * @return {@link String}
	 */
	public String getSelectedBatchClassName() {
		DocumentWriterDTO documentWriteDTO = getselectedDocumentWriterDTO();
		BatchClassDTO batchClassDTO = documentWriteDTO.getBatchClassDTO();
		// Returns the batch class identifier, which is the value callers put into
		// DocWriterMetaData's batch class ID.
		return batchClassDTO.getIdentifier();
	}

	/**
	 * Get the selected Document Type DTO which has been bound to the view.
	 * 
	 * @return {@link DocumentTypeDTO}
	 */
	public DocumentTypeDTO getSelectedDocumentTypeDTO() {
		// The type is looked up by the name currently selected in the view, not by the writer's
		// own document type.
		final String documentTypeName = view.getSelectedDocumentTypeName();
		DocumentWriterDTO documentWriteDTO = getselectedDocumentWriterDTO();
		BatchClassDTO batchClassDTO = documentWriteDTO.getBatchClassDTO();
		return batchClassDTO.getDocTypeByName(documentTypeName, true);
	}

	public List<String> getDocumentTypeNameList() {
		DocumentWriterDTO documentWriteDTO = getselectedDocumentWriterDTO();
		BatchClassDTO batchClassDTO = documentWriteDTO.getBatchClassDTO();
		// The order of the returned names follows the order of this collection.
		Collection<DocumentTypeDTO> documentTypeDTO = batchClassDTO.getDocuments(false);
		List<String> documentTypeNameList = new ArrayList<String>(documentTypeDTO.size());
		for (DocumentTypeDTO docTypeDTO : documentTypeDTO) {
			// The match is exact and case-sensitive, so only a type named exactly "Unknown" is
			// left out.
			if (!docTypeDTO.getName().equals("Unknown")) {
				documentTypeNameList.add(docTypeDTO.getName());
			}
		}
		return documentTypeNameList;
	}

	/**
	 * Gets the selected batch class DTO.
	 *
	 * @return the selected batch class DTO
	 */
	public BatchClassDTO getSelectedBatchClassDTO() {
		DocumentWriterDTO documentWriteDTO = getselectedDocumentWriterDTO();
		return documentWriteDTO.getBatchClassDTO();
	}

}
