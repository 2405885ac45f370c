package com.telrinex.gxt.admin.client.presenter.document.testextraction;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.document.TestImageUploadPanel;
import com.telrinex.gxt.admin.client.view.document.testextraction.TestExtractionView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.BatchFolderListDTO;
import com.telrinex.gxt.core.shared.dto.CoordinatesDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.ExtractedDlfDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the test extraction screen of a document type: test images are uploaded to the test KV extraction folder
 * of the batch class, the fields of the document type are extracted from them, and the values found are listed; the
 * page of a value is shown with its overlays in the image panel.
 */
public class TestExtractionPresenter extends BatchClassCompositePresenter<TestExtractionView, DocumentTypeDTO> {

	/**
	 * Folder (in the batch class folder) of the test extraction images.
	 */
	private static final String TEST_EXTRACTION_FOLDER = "test-kv-extraction";

	/**
	 * Extraction type shown for the values found by the regular expressions of the fields.
	 */
	private static final String REGEX_EXTRACTION = "Regex";

	private DocumentTypeDTO documentType;

	/**
	 * The batch data folder, asked from the server once.
	 */
	private String baseFolder;

	public TestExtractionPresenter(final BatchClassManagementController controller, final TestExtractionView view) {
		super(controller, view);
		view.getListView().setPresenter(this);
	}

	@Override
	public void bind() {
		// The values grid is given the height of the upload panel's result area before it is
		// placed in the list view.
		controller.getExtractedDlfPresenter().getView().getExtractdDlfGridView().getGrid().setHeight(TestImageUploadPanel.getResultHeight() + "px");
		view.getListView().setResultView(controller.getExtractedDlfPresenter().getView().getExtractdDlfGridView());
		controller.getRightPanelImageView().setWidget(controller.getTestExtractionImagePresenter().getView());
		controller.setEastWidgetWidth(0.5);
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// no events of its own.
	}

	@Override
	public void init(final DocumentTypeDTO data) {
		// A null argument keeps the document type already held, which lets clearImages reset the
		// screen through init(null).
		if (null != data) {
			documentType = data;
		}
		// The batch class comes from the controller's selected batch class, not from the document
		// type. All folder paths follow whatever is selected at the time of the call.
		view.getListView().getUploadPanel().setBatchClassIdentifier(getBatchClassIdentifier());
		controller.getExtractedDlfPresenter().getView().getExtractdDlfGridView().setData(null);
		showPageCount();
	}

	/**
	 * @return identifier of the batch class of the screen
	 */
	private String getBatchClassIdentifier() {
		return null == controller.getSelectedBatchClass() ? null : controller.getSelectedBatchClass().getIdentifier();
	}

	/**
	 * @return the test extraction folder of the batch class, relative to the batch data folder
	 */
	private String getFolderPath() {
		return StringUtil.concatenate(getBatchClassIdentifier(), "/", TEST_EXTRACTION_FOLDER);
	}

	/**
	 * Uploads the chosen image, when one is chosen.
	 */
	public void uploadImage() {
		final TestImageUploadPanel uploadPanel = view.getListView().getUploadPanel();
		if (!StringUtil.isNullOrEmpty(uploadPanel.getChosenFileName())) {
			ScreenMaskUtility.maskScreen();
			uploadPanel.getUploadForm().submit();
		}
	}

	/**
	 * Tells the user the servlet's answer to an upload ("fileName;pageCount" on success) and shows what the folder holds.
	 * 
	 * @param results the answer of the servlet
	 */
	public void onImageUploaded(final String results) {
		ScreenMaskUtility.unmaskScreen();
		final String answer = null == results ? "" : results.replaceAll("<[^>]*>", "").trim();
		if (!answer.matches(".+;\\d+")) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), answer, DialogIcon.ERROR);
		}
		showPageCount();
	}

	/**
	 * Shows the number of pages in the test extraction folder.
	 */
	private void showPageCount() {
		if (null != getBatchClassIdentifier()) {
			rpcService.getPageCount(getFolderPath(), new AsyncCallback<Integer>() {

				@Override
				public void onSuccess(final Integer pageCount) {
					view.getListView().getUploadPanel().setStatus(LocaleDictionary.getMessageValue("test_folder_page_count", pageCount));
				}

				@Override
				public void onFailure(final Throwable caught) {
					view.getListView().getUploadPanel().setStatus("");
				}
			});
		}
	}

	/**
	 * Extracts the fields of the document type from the images of the test extraction folder and shows the values found.
	 */
	public void extract() {
		// Extraction needs both a document type and a selected batch class. Otherwise nothing
		// happens and the screen is not masked.
		if (null != documentType && null != getBatchClassIdentifier()) {
			ScreenMaskUtility.maskScreen();
			rpcService.testExtraction(getBatchClassIdentifier(), documentType.getName(), null, getFolderPath(), null,
					new AsyncCallback<Batch>() {

						@Override
						public void onSuccess(final Batch batch) {
							ScreenMaskUtility.unmaskScreen();
							showResult(batch);
						}

						@Override
						public void onFailure(final Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), caught.getMessage(),
									DialogIcon.ERROR);
						}
					});
		}
	}

	/**
	 * Lists the document level fields of the extracted document, each with the page it was found on and its coordinates.
	 */
	private void showResult(final Batch batch) {
		// Only the first document of the returned batch is used. A null batch, missing documents
		// or an empty list all count as no document.
		final Document document = null == batch || null == batch.getDocuments() || batch.getDocuments().getDocument().isEmpty() ? null
				: batch.getDocuments().getDocument().get(0);
		// A document with no pages is reported as "no test images" in the same way as a missing
		// document.
		if (null == document || null == document.getPages() || document.getPages().getPage().isEmpty()) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
					.getMessageValue("no_test_images"), DialogIcon.ERROR);
		} else {
			// The document is set on the controller before the values presenter is initialised.
			controller.setCurrentDocument(document);
			final List<ExtractedDlfDTO> values = new ArrayList<ExtractedDlfDTO>();
			if (null != document.getDocumentLevelFields()) {
				for (final DocField field : document.getDocumentLevelFields().getDocumentLevelField()) {
					values.add(createExtractedDlfDTO(field, document));
				}
			}
			controller.getExtractedDlfPresenter().init(values);
			// With no values found, the first page is still shown by its file name. The null value
			// makes the grid presenter use that name.
			if (values.isEmpty()) {
				controller.getExtractedDlfPresenter().getExtractedDlfGridPresenter().returnExtractedFilePath(null,
						document.getPages().getPage().get(0).getOldFileName());
			}
		}
	}

	private static ExtractedDlfDTO createExtractedDlfDTO(final DocField field, final Document document) {
		final ExtractedDlfDTO dlfDTO = new ExtractedDlfDTO();
		dlfDTO.setFieldDetails(field.getName());
		dlfDTO.setValueExtracted(field.getValue());
		// Every value is labelled as regular expression extraction, whatever produced it.
		dlfDTO.setExtractionType(REGEX_EXTRACTION);
		// A missing confidence is shown as 0.
		dlfDTO.setConfidence(null == field.getConfidence() ? 0f : field.getConfidence());
		dlfDTO.setPageId(field.getPage());
		// The page name comes from the page whose identifier equals the field's page. It stays
		// unset when none matches, and the last match wins when several do.
		for (final Page page : document.getPages().getPage()) {
			if (null != field.getPage() && field.getPage().equals(page.getIdentifier())) {
				dlfDTO.setPageName(page.getOldFileName());
			}
		}
		// A field without coordinates gets an empty list, never null.
		final List<CoordinatesDTO> coordinatesDTOs = new ArrayList<CoordinatesDTO>();
		if (null != field.getCoordinatesList()) {
			for (final Coordinates coordinates : field.getCoordinatesList().getCoordinates()) {
				final CoordinatesDTO coordinatesDTO = new CoordinatesDTO();
				coordinatesDTO.setX0(coordinates.getX0());
				coordinatesDTO.setY0(coordinates.getY0());
				coordinatesDTO.setX1(coordinates.getX1());
				coordinatesDTO.setY1(coordinates.getY1());
				coordinatesDTOs.add(coordinatesDTO);
			}
		}
		dlfDTO.setCoordinatesDtoList(coordinatesDTOs);
		return dlfDTO;
	}

	/**
	 * Deletes the images of the test extraction folder (the folder's path on the server is the batch data folder, asked
	 * once, followed by the folder of the batch class).
	 */
	public void clearImages() {
		if (null != getBatchClassIdentifier()) {
			// The batch data folder is fetched only on the first clear. The method then calls
			// itself and takes the delete branch.
			if (null == baseFolder) {
				rpcService.getBatchFolderList(new AsyncCallback<BatchFolderListDTO>() {

					@Override
					public void onSuccess(final BatchFolderListDTO folders) {
						baseFolder = folders.getBaseFolder();
						clearImages();
					}

					@Override
					public void onFailure(final Throwable caught) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), caught.getMessage(), DialogIcon.ERROR);
					}
				});
			} else {
				// The delete takes the full path, for example "/data" and "BC1" give
				// "/data/BC1/test-kv-extraction".
				rpcService.clearExtractionFolder(StringUtil.concatenate(baseFolder, "/", getFolderPath()), new AsyncCallback<Void>() {

					@Override
					public void onSuccess(final Void result) {
						// init(null) keeps the document type, empties the values grid and
						// refreshes the page count.
						init(null);
					}

					@Override
					public void onFailure(final Throwable caught) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), caught.getMessage(), DialogIcon.ERROR);
					}
				});
			}
		}
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}
}
