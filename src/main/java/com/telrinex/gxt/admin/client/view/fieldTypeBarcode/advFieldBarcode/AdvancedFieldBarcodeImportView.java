/*
 * Uploads images through a multi-file uploader and reports files it refuses. Each queued file is
 * checked by name; valid ones are counted and posted to the upload URL with the batch class
 * identifier and document name taken from the presenter, while rejected or zero-byte files are
 * collected in invalidFiles with a reason. When the file dialog closes, uploads start under a
 * screen mask, and each success hands the server's reply to the presenter. Once the count of
 * pending files drops to zero, the mask is lifted and the presenter loads the new images. Handlers
 * exist only after initializeUploader has run, and they need the presenter to be set.
 */
package com.telrinex.gxt.admin.client.view.fieldTypeBarcode.advFieldBarcode;

import com.telrinex.dcma.core.common.FileType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AdvancedBarcodeEvent;
import com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.advFieldBarcode.AdvancedFieldBarcodeImportPresenter;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ExceptionDialogWindow;
import com.telrinex.gxt.core.client.ui.widget.MultiFileUploader;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.Map;

import org.moxieapps.gwt.uploader.client.File;
import org.moxieapps.gwt.uploader.client.events.FileDialogCompleteEvent;
import org.moxieapps.gwt.uploader.client.events.FileDialogCompleteHandler;
import org.moxieapps.gwt.uploader.client.events.FileQueueErrorEvent;
import org.moxieapps.gwt.uploader.client.events.FileQueueErrorHandler;
import org.moxieapps.gwt.uploader.client.events.FileQueuedEvent;
import org.moxieapps.gwt.uploader.client.events.FileQueuedHandler;
import org.moxieapps.gwt.uploader.client.events.UploadCompleteEvent;
import org.moxieapps.gwt.uploader.client.events.UploadCompleteHandler;
import org.moxieapps.gwt.uploader.client.events.UploadErrorEvent;
import org.moxieapps.gwt.uploader.client.events.UploadErrorHandler;
import org.moxieapps.gwt.uploader.client.events.UploadSuccessEvent;
import org.moxieapps.gwt.uploader.client.events.UploadSuccessHandler;

public class AdvancedFieldBarcodeImportView extends AdvBarcodeInlineView<AdvancedFieldBarcodeImportPresenter> {

	/**
	 * Interface stating presenter type of this view
	 */
	interface Binder extends UiBinder<Widget, AdvancedFieldBarcodeImportView> {

	}

	/**
	 * UI Binder instance created using GWT.<br/>
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Panel to which widgets for file upload are added.
	 */
	@UiField
	MultiFileUploader fileUploader;

	/**
	 * Status check for error occurred while uploading files.
	 */
	private boolean errorOccured = false;
	/**
	 * Boolean showing whether at least one valid file has been queued.
	 */
	private boolean containValidFile;

	/**
	 * Url to which the file is uploaded and processed further.
	 */
	private static final String UPLOAD_FORM_ACTION = "/dcma/uploadAdvanceBarcodeImageFile";
	/**
	 * Number of queued files whose upload has not completed yet.
	 */
	private int filesCount = 0;

	/**
	 * Locale key for the button text of the invalid-files dialog, not a message itself.
	 */
	private static final String INVALID_FILE = "invalid_files";

	/**
	 * Binds the UI and sets its ID only; no upload handler is active until initializeUploader is
	 * called.
	 */
	public AdvancedFieldBarcodeImportView() {
		initWidget(binder.createAndBindUi(this));
		fileUploader.setShowCorruptFilesErrorMessage(true);
		setWidgetIDs();
	}

	public void initializeUploader() {
		FileQueuedHandler fileQueuedHandler = new FileQueuedHandler() {

			@Override
			public boolean onFileQueued(final FileQueuedEvent event) {
				final File file = event.getFile();
				// The name is lower-cased first, so an upper-case extension is checked the same as
				// a lower-case one.
				if (FileType.isValidFileName(file.getName().toLowerCase())) {
					filesCount++;
					// A fresh parameter map and the URL are set for every valid file, replacing
					// the previous ones, so the presenter's values at queue time are what gets
					// posted.
					final Map<String, String> postParams = new HashMap<String, String>();
					postParams.put("batchClassId", presenter.getBCIdentifier());
					postParams.put("docName", presenter.getDocumentName());
					fileUploader.setPostBodyParams(postParams);
					fileUploader.setUploadURL(UPLOAD_FORM_ACTION);
					containValidFile = true;
					return true;
				} else {
					// Add the file to invalid list.
					invalidFiles.put(StringUtil.getNameExcludingPath(file.getName()),
							LocaleDictionary.getMessageValue("unsupported_file_format"));
					// Cancelling keeps the rejected file out of the upload queue; its name without
					// path is the map key, so a second file with the same name overwrites the
					// first entry.
					fileUploader.cancelUpload(event.getFile().getId(), false);
					return false;
				}
			}
		};
		fileUploader.addFileQueuedHandler(fileQueuedHandler);
		UploadCompleteHandler uploadCompleteHandler = new UploadCompleteHandler() {

			@Override
			public boolean onUploadComplete(UploadCompleteEvent event) {
				// Only valid queued files raised the count, so the summary runs once per batch:
				// with three valid files queued, the error dialog and loadNewImages run only after
				// the third completion.
				filesCount--;
				if (filesCount == 0) {
					// Set by any upload error in the batch and cleared at the next dialog
					// completion.
					if (errorOccured) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("error_upload"), DialogIcon.ERROR);
					}
					ScreenMaskUtility.unmaskScreen();
					presenter.loadNewImages();
				}
				return true;
			}
		};
		fileUploader.addUploadCompleteHandler(uploadCompleteHandler);

		UploadSuccessHandler uploadSuccessHandler = new UploadSuccessHandler() {

			@Override
			public boolean onUploadSuccess(UploadSuccessEvent event) {
				final String serverData = event.getServerData();
				// Only the first two semicolon-separated fields of the reply are passed on,
				// rejoined: a reply of "a;b;c" becomes "a;b". The presenter's result is returned
				// as the handler's result.
				final String[] arrayvalues = serverData.split(";");
				final boolean validFile = presenter.addNewFileIntoList(arrayvalues[0] + ";" + arrayvalues[1]);
				// Cleared after each success so a later dialog holding only invalid files is
				// reported.
				containValidFile = false;
				if (!CollectionUtil.isEmpty(getInvalidFiles())) {
					ScreenMaskUtility.unmaskScreen();
					fileNotSupportedAction();
				}
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.BottomPanelEvent(false));
				return validFile;
			}
		};
		fileUploader.addUploadErrorHandler(new UploadErrorHandler() {

			@Override
			public boolean onUploadError(UploadErrorEvent event) {
				errorOccured = true;
				return true;
			}
		});
		fileUploader.addUploadSuccessHandler(uploadSuccessHandler);

		FileDialogCompleteHandler fileDialogCompleteHandler = new FileDialogCompleteHandler() {

			@Override
			public boolean onFileDialogComplete(FileDialogCompleteEvent event) {
				// Uploads start only with files queued and none already running, so closing the
				// dialog again during an upload does not restart it.
				if (event.getTotalFilesInQueue() > 0 && fileUploader.getUploadsInProgress() <= 0) {
					ScreenMaskUtility.maskScreen();
					fileUploader.startUpload();
				}
				// Cleared here so an error from an earlier batch is not reported for the new one.
				errorOccured = false;
				// If list of valid files is empty and list of invalid files is not empty
				// then user should be notified.
				if (!CollectionUtil.isEmpty(getInvalidFiles()) && !containValidFile) {
					ScreenMaskUtility.unmaskScreen();
					fileNotSupportedAction();
					return false;
				}
				return true;
			}
		};

		fileUploader.addFileDialogCompleteHandler(fileDialogCompleteHandler);

		fileUploader.addFileQueuedErrorHandler(new FileQueueErrorHandler() {

			@Override
			public boolean onFileQueueError(FileQueueErrorEvent event) {
				final File file = event.getFile();
				// Unlike the queued handler, the full file name is used as the key here.
				invalidFiles.put(file.getName(), LocaleDictionary.getMessageValue("zero_byte_file_error"));
				return true;
			}
		});
	}

	/**
	 * Sets the element ID of the file uploader.
	 */
	private void setWidgetIDs() {
		WidgetUtil.setID(fileUploader, "advKVImportVPanel");
	}

	/**
	 * Map containing information about invalid files.<br/>
	 * Key of map indicates the name of invalid file.<br/>
	 * Value of map indicates message for why file is invalid.
	 */
	private Map<String, String> invalidFiles = new HashMap<String, String>();

	/**
	 * @return the invalidFiles
	 */
	public Map<String, String> getInvalidFiles() {
		return invalidFiles;
	}

	/**
	 * @param invalidFiles the invalidFiles to set
	 */
	public void setInvalidFiles(final Map<String, String> invalidFiles) {
		this.invalidFiles = invalidFiles;
	}

	/**
	 * Builds a header with the number of invalid files and one line per file as "name : reason",
	 * in the map's iteration order. The map is emptied afterwards so the next batch starts with no
	 * leftover entries.
	 */
	private void fileNotSupportedAction() {
		// Converting error message in presentable form.
		final String message = StringUtil.concatenate(LocaleDictionary.getMessageValue("invalid_input_file_barcode_extraction_rule"),
				LocaleDictionary.getMessageValue("discarding_files"), invalidFiles.size(),
				LocaleDictionary.getMessageValue("files"));
		ExceptionDialogWindow dialog = new ExceptionDialogWindow(LocaleDictionary.getConstantValue("error_title"), message,
				DialogIcon.ERROR);
		String value = null;
		for (final String fileName : invalidFiles.keySet()) {
			value = invalidFiles.get(fileName);
			dialog.addExceptionMessage(StringUtil.concatenate(new String[] { fileName, " : ", value }));
		}
		dialog.setButtonText(LocaleDictionary.getConstantValue(INVALID_FILE));
		dialog.show();
		this.getInvalidFiles().clear();
	}

	/**
	 * Disables the file uploader when the view is referenced.
	 * 
	 * @param referenced boolean
	 */
	public void showReferencedView(final boolean referenced) {
		// Only the uploader is toggled; invalidFiles and the pending count are left as they are.
		fileUploader.setEnabled(!referenced);
	}
}
