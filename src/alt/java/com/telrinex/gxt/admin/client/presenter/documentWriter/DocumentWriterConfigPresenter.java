/*
 * Drives the document writer configuration view: it takes the selected document writer from the
 * controller, derives the batch class and document type from it, and makes RPC calls whose
 * callbacks fill the view's suggestion boxes, schema file combo box and schema-dependent widgets.
 * Three of the four RPC paths mask the screen before the call, and every callback unmasks it. Most
 * getters here read the selected writer, so a writer must be selected in the controller before
 * these methods run.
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

public class DocumentWriterConfigPresenter extends BatchClassInlinePresenter<DocumentWriterConfigView> {

	interface CustomEventBinder extends EventBinder<DocumentWriterConfigPresenter> {
	}

	/**
	 * One generated binder shared by every instance; injectEvents uses it to register this
	 * presenter's handlers.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public DocumentWriterConfigPresenter(final BatchClassManagementController controller, final DocumentWriterConfigView view) {
		super(controller, view);
	}

	@Override
	public void bind() {

	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// Binds to the controller's event bus, not the eventBus argument, so handlers receive
		// events posted on the controller's bus.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * Fills the suggestion widgets with the non-default placeholder suggestions for the selected
	 * batch class and the document type chosen in the view. A type that is not yet loaded is
	 * fetched over RPC first, so the suggestions appear only after the response.
	 */
	public void populateSuggestionBoxes() {
		final DocumentTypeDTO documentTypeDTO = getSelectedDocumentTypeDTO();
		final BatchClassDTO selectedBatchClassDTO = getSelectedBatchClassDTO();
		if (!documentTypeDTO.isLoaded()) {
			ScreenMaskUtility.maskScreen();
			controller.getRpcService().loadDocumentType(selectedBatchClassDTO, documentTypeDTO, new AsyncCallback<DocumentTypeDTO>() {

				@Override
				public void onFailure(Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					String message = caught.getMessage();
					// Only this authorization error opens a dialog, with a batch class message;
					// any other failure just unmasks and leaves the widgets unfilled.
					if ("not_authorized_to_perform_operation_on_document_type".equals(message)) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("not_authorized_to_perform_operation_on_batch_class"),
								DialogIcon.ERROR);
					}
				}

				public void onSuccess(DocumentTypeDTO loadedDocumentTypeDTO) {
					ScreenMaskUtility.unmaskScreen();
					// Links the loaded type to its batch class and adds it there, then re-selects
					// that batch class in the controller along with its license flag.
					loadedDocumentTypeDTO.setBatchClass(selectedBatchClassDTO);
					selectedBatchClassDTO.addDocumentType(loadedDocumentTypeDTO);
					controller.setSelectedBatchClass(loadedDocumentTypeDTO.getBatchClass(), controller
							.isInvalidLicensedBC(loadedDocumentTypeDTO.getBatchClass().getIdentifier()));
					view.populateSuggestionWidgets(PlaceHolderSuggestionBoxUtil.getNonDefaultSuggestions(selectedBatchClassDTO,
							(loadedDocumentTypeDTO)));
				}

			});
		} else {
			// Already loaded, so suggestions are built at once from the cached DTO.
			view.populateSuggestionWidgets(PlaceHolderSuggestionBoxUtil.getNonDefaultSuggestions(selectedBatchClassDTO, documentTypeDTO));
		}
	}

	/**
	 * One request carries the batch class identifier, the view's document type and its chosen
	 * schema file name and encoding; the reply supplies both the schema file list and that file's
	 * content. The name is read before the call, so the callback passes the name the request used.
	 */
	public void loadCustomExportSchemaFileAndContent() {
		DocWriterMetaData docWriterMetaData = new DocWriterMetaData();
		docWriterMetaData.setBatchClassID(getSelectedBatchClassName());
		docWriterMetaData.setDocTypeName(view.getSelectedDocumentTypeName());

		final String schemaFileName = view.getSchemaFileName();

		docWriterMetaData.setSelectedSchemaFileName(schemaFileName);
		docWriterMetaData.setSelectedSchemaFileEncoding(view.getSchemaFileEncoding());

		ScreenMaskUtility.maskScreen();
		controller.getRpcService().loadCustomExportSchemaFileAndContent(docWriterMetaData, new AsyncCallback<DocWriterMetaData>() {

			@Override
			public void onSuccess(DocWriterMetaData docWriterMetaDataOutput) {
				final List<String> schemaFiles = docWriterMetaDataOutput.getSchemaFiles();
				view.populateSchemaFileComboBox(schemaFiles);

				final String schemaContent = docWriterMetaDataOutput.getSelectedSchemaFileContent();
				view.setWidgetsAsPerSchemaFileContent(schemaContent, schemaFileName);
				ScreenMaskUtility.unmaskScreen();
			}

			@Override
			public void onFailure(Throwable exception) {
				ScreenMaskUtility.unmaskScreen();
				// The exception message serves as a message key for the localized text.
				final String message = LocaleDictionary.getMessageValue(exception.getMessage());
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), message,
						DialogIcon.ERROR);
			}
		});
	}

	/**
	 * Refreshes the schema file list for the document type now chosen in the view, then calls
	 * resetDisableSchemaContainerWidgets; the request sends no file name or encoding.
	 */
	public void fetchSchemaFilesOnDocChange() {
		DocWriterMetaData docWriterMetaData = new DocWriterMetaData();
		docWriterMetaData.setBatchClassID(getSelectedBatchClassName());
		docWriterMetaData.setDocTypeName(view.getSelectedDocumentTypeName());

		controller.getRpcService().fetchSchemaFileNames(docWriterMetaData, new AsyncCallback<List<String>>() {
			@Override
			public void onSuccess(List<String> schemaFiles) {
				view.populateSchemaFileComboBox(schemaFiles);
				view.resetDisableSchemaContainerWidgets();
				ScreenMaskUtility.unmaskScreen();
			}

			@Override
			public void onFailure(Throwable exception) {
				ScreenMaskUtility.unmaskScreen();
				final String message = LocaleDictionary.getMessageValue(exception.getMessage());
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), message,
						DialogIcon.ERROR);
			}
		});
	}

	/**
	 * Both name and encoding must be non-null and non-empty; otherwise no request is sent, and the
	 * view gets empty content, e.g. name "orders.xsd" with encoding "" gives
	 * setWidgetsAsPerSchemaFileContent("", "orders.xsd").
	 */
	public void loadSchemaFileContent(final String schemaFileName, final String schemaFileEncoding) {

		if (StringUtil.isNotNullAndNotEmpty(schemaFileName) && StringUtil.isNotNullAndNotEmpty(schemaFileEncoding)) {
			DocWriterMetaData docWriterMetaData = new DocWriterMetaData();
			docWriterMetaData.setBatchClassID(getSelectedBatchClassName());
			docWriterMetaData.setDocTypeName(view.getSelectedDocumentTypeName());
			docWriterMetaData.setSelectedSchemaFileName(schemaFileName);
			docWriterMetaData.setSelectedSchemaFileEncoding(schemaFileEncoding);

			ScreenMaskUtility.maskScreen();
			controller.getRpcService().fetchSchemaFileContent(docWriterMetaData, new AsyncCallback<String>() {

				@Override
				public void onSuccess(String schemaContent) {
					ScreenMaskUtility.unmaskScreen();
					view.setWidgetsAsPerSchemaFileContent(schemaContent, schemaFileName);
				}

				@Override
				public void onFailure(Throwable exception) {
					ScreenMaskUtility.unmaskScreen();
					final String message = LocaleDictionary.getMessageValue(exception.getMessage());
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), message,
							DialogIcon.ERROR);
				}
			});
		} else {
			view.setWidgetsAsPerSchemaFileContent("", schemaFileName);
		}
	}

	public DocumentWriterDTO getselectedDocumentWriterDTO() {
		return controller.getSelectedDocumentWriterDTO();
	}

	/**
	 * True only when the name has a non-empty extension whose lower-case form is in the supported
	 * list; a name without an extension gives false.
	 */
	public boolean isValidFileType(String fileName) {
		final String fileExtension = FileUtil.getFileExtension(fileName);
		return StringUtil.isNotNullAndNotEmpty(fileExtension)
				&& DocWriterSupportedFileTypes.getSupportedExtsList().contains(fileExtension.toLowerCase());
	}

	/**
	 * Uses the type stored on the selected writer, not the view's selection, and returns "" when
	 * the writer has none.
	 */
	public String getSelectedDocumentTypeName() {
		DocumentWriterDTO docWrtDTO = getselectedDocumentWriterDTO();
		DocumentTypeDTO documentTypeDTO = docWrtDTO.getDocumentTypeDTO();
		return (null != documentTypeDTO) ? documentTypeDTO.getName() : "";
	}

	/**
	 * Returns the identifier of the writer's batch class, which the RPC requests above send as the
	 * batch class ID.
	 */
	public String getSelectedBatchClassName() {
		DocumentWriterDTO docWrtDTO = getselectedDocumentWriterDTO();
		BatchClassDTO batchClassDTO = docWrtDTO.getBatchClassDTO();
		return batchClassDTO.getIdentifier();
	}

	/**
	 * Resolves the name selected in the view, not the writer's own type, inside the writer's batch
	 * class.
	 */
	public DocumentTypeDTO getSelectedDocumentTypeDTO() {
		String documentTypeName = view.getSelectedDocumentTypeName();
		DocumentWriterDTO docWrtDTO = getselectedDocumentWriterDTO();
		BatchClassDTO batchClassDTO = docWrtDTO.getBatchClassDTO();
		return batchClassDTO.getDocTypeByName(documentTypeName, true);
	}

	/**
	 * Skips only a type named exactly "Unknown" (case-sensitive), so five types including
	 * "Unknown" give four names, in the collection's order.
	 */
	public List<String> getDocumentTypeNameList() {
		DocumentWriterDTO docWrtDTO = getselectedDocumentWriterDTO();
		BatchClassDTO batchClassDTO = docWrtDTO.getBatchClassDTO();
		Collection<DocumentTypeDTO> docTypeDTOList = batchClassDTO.getDocuments(false);
		List<String> docTypeNameList = new ArrayList<String>(docTypeDTOList.size());
		for (DocumentTypeDTO documentTypeDTO : docTypeDTOList) {
			if (!documentTypeDTO.getName().equals("Unknown")) {
				docTypeNameList.add(documentTypeDTO.getName());
			}
		}
		return docTypeNameList;
	}

	public BatchClassDTO getSelectedBatchClassDTO() {
		DocumentWriterDTO docWrtDTO = getselectedDocumentWriterDTO();
		return docWrtDTO.getBatchClassDTO();
	}

}
