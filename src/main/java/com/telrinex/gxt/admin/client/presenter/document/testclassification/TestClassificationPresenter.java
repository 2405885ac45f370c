package com.telrinex.gxt.admin.client.presenter.document.testclassification;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.document.TestImageUploadPanel;
import com.telrinex.gxt.admin.client.view.document.testclassification.TestClassificationView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchFolderListDTO;
import com.telrinex.gxt.core.shared.dto.TestClassificationDataCarrierDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

/**
 * Presenter of the test classification screen of a batch class: test images are uploaded to the test classification
 * folder of the batch class ("&lt;batch class&gt;/test-classification" below the batch data folder), classified there by
 * the search classification against the learnt samples, and the page of a result row is shown in the image panel.
 */
public class TestClassificationPresenter extends BatchClassCompositePresenter<TestClassificationView, BatchClassDTO> {

	/**
	 * Folder (in the batch class folder) of the test classification images.
	 */
	private static final String TEST_CLASSIFICATION_FOLDER = "test-classification";

	/**
	 * Classification the test runs.
	 */
	private static final String CLASSIFICATION_TYPE = "SEARCH_CLASSIFICATION";

	private final ImagePresenter imagePresenter;

	private BatchClassDTO batchClass;

	/**
	 * The batch data folder, asked from the server once.
	 */
	private String baseFolder;

	public TestClassificationPresenter(final BatchClassManagementController controller, final TestClassificationView view) {
		super(controller, view);
		// The grid view sends its upload, classify and selection actions to this presenter, so it
		// is wired before any of them can fire.
		view.getGridView().setPresenter(this);
		imagePresenter = new ImagePresenter(controller, view.getImageView());
	}

	@Override
	public void bind() {
		// The image view fills the right panel, which takes half the width.
		controller.getRightPanelImageView().setWidget(view.getImageView());
		controller.setEastWidgetWidth(0.5);
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// no events of its own.
	}

	@Override
	public void init(final BatchClassDTO data) {
		// A null argument keeps the batch class already held, so init(null) only resets the
		// screen. The upload panel gets a null identifier until a batch class has been given.
		if (null != data) {
			batchClass = data;
		}
		view.getGridView().getUploadPanel().setBatchClassIdentifier(null == batchClass ? null : batchClass.getIdentifier());
		view.getGridView().setResults(null);
		imagePresenter.setClassificationResults(null);
		showPageCount();
	}

	/**
	 * @return the test classification folder of the batch class, relative to the batch data folder
	 */
	private String getFolderPath() {
		return StringUtil.concatenate(batchClass.getIdentifier(), "/", TEST_CLASSIFICATION_FOLDER);
	}

	/**
	 * Uploads the chosen image, when one is chosen.
	 */
	public void uploadImage() {
		final TestImageUploadPanel uploadPanel = view.getGridView().getUploadPanel();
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
		// Markup tags are stripped before the check, so an answer of "<pre>a.tif;3</pre>" is
		// tested as "a.tif;3". A null answer becomes "", which fails the check.
		final String answer = null == results ? "" : results.replaceAll("<[^>]*>", "").trim();
		// Success is any text, a semicolon, then only digits to the end. "a;b;3" passes, while
		// "a.tif;" and "a.tif" are shown as error text.
		if (!answer.matches(".+;\\d+")) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), answer, DialogIcon.ERROR);
		}
		// The count is refreshed after a failed upload too, since part of the upload may have
		// reached the folder.
		showPageCount();
	}

	/**
	 * Shows the number of pages in the test classification folder.
	 */
	private void showPageCount() {
		// Without a batch class no request is sent, and the status keeps its last text.
		if (null != batchClass) {
			rpcService.getPageCount(getFolderPath(), new AsyncCallback<Integer>() {

				@Override
				public void onSuccess(final Integer pageCount) {
					view.getGridView().getUploadPanel().setStatus(LocaleDictionary.getMessageValue("test_folder_page_count", pageCount));
				}

				@Override
				public void onFailure(final Throwable caught) {
					// A failed count only blanks the status and shows no dialog.
					view.getGridView().getUploadPanel().setStatus("");
				}
			});
		}
	}

	/**
	 * Classifies the images of the test classification folder and shows the results.
	 */
	public void classify() {
		if (null != batchClass) {
			ScreenMaskUtility.maskScreen();
			// The mask is lifted in both callbacks, so the screen stays masked only while the
			// request is pending.
			rpcService.testContentClassification(getFolderPath(), CLASSIFICATION_TYPE, null,
					new AsyncCallback<List<TestClassificationDataCarrierDTO>>() {

						@Override
						public void onSuccess(final List<TestClassificationDataCarrierDTO> results) {
							ScreenMaskUtility.unmaskScreen();
							view.getGridView().setResults(results);
							imagePresenter.setClassificationResults(results);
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
	 * Deletes the images of the test classification folder (the folder's path on the server is the batch data folder,
	 * asked once, followed by the folder of the batch class).
	 */
	public void clearImages() {
		if (null != batchClass) {
			// The batch data folder is fetched only on the first clear. The method then calls
			// itself, and because baseFolder is now set, the second pass goes straight to the
			// delete.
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
				// The delete takes the full path, unlike the count and the classify requests. For
				// example, "/data" and "BC1" give "/data/BC1/test-classification".
				rpcService.clearClassificationFolder(StringUtil.concatenate(baseFolder, "/", getFolderPath()), new AsyncCallback<Void>() {

					@Override
					public void onSuccess(final Void result) {
						// init(null) keeps the batch class, empties the results grid and the image
						// results, and refreshes the page count.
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

	/**
	 * Shows the page of the selected result.
	 * 
	 * @param model {@link TestClassificationDataCarrierDTO}
	 */
	public void onRowSelected(final TestClassificationDataCarrierDTO model) {
		imagePresenter.selectedRow(model);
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
