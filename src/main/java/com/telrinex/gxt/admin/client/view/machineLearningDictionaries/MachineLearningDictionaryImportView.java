/*
 * Uploads one dictionary file chosen in a file dialog to the import URL, then passes the server's
 * reply to the presenter. The uploader handlers registered in the constructor share the isValid,
 * isValidFileSize and message fields. The queued and queue-error handlers judge each chosen file
 * and set those fields. The dialog-complete handler then reads them to either start the upload or
 * show an error, and it resets isValid. On success the reply is parsed for the stored dictionary
 * path and an already-exists flag, and these choose which presenter call finishes the import.
 */
package com.telrinex.gxt.admin.client.view.machineLearningDictionaries;

import com.telrinex.dcma.core.common.FileType;
import com.telrinex.gxt.admin.client.presenter.machineLearningDictionaries.MachineLearningDictionaryImportPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.navigator.BatchClassNavigatorView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.MultiFileUploader;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.Map;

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

public class MachineLearningDictionaryImportView extends BatchClassInlineView<MachineLearningDictionaryImportPresenter> {

	private static final Binder binder = GWT.create(Binder.class);

	interface Binder extends UiBinder<Widget, MachineLearningDictionaryImportView> {}

	protected static String attachedFileName = null;

	/**
	 * Cleared by the queued handler when a file name has an unaccepted type; read and set back to
	 * true by the dialog-complete handler.
	 */
	private boolean isValid = true;

	/**
	 * Set false by the queue-error handler for an empty zip or any non-zip file; the
	 * dialog-complete handler starts an upload only while this is true.
	 */
	private boolean isValidFileSize = true;

	/**
	 * Text shown when isValidFileSize is false; the queue-error handler replaces it with the
	 * reason for the rejection.
	 */
	private String message = LocaleDictionary.getMessageValue("invalid_file_format_MLE");

	@UiField
	MultiFileUploader importDictionaryUploader;

	private static final String IMPORT_DICTIONARY_ACTION = "/dcma/gxt-admin/importDictionary";
	
	public MachineLearningDictionaryImportView() {
		initWidget(binder.createAndBindUi(this));
		// Must run after createAndBindUi, because the handlers are registered on
		// importDictionaryUploader, which UiBinder injects.
		initialiseUploader();
	}

	private void initialiseUploader() {
		FileQueueErrorHandler errorHandler = new FileQueueErrorHandler() {

			@Override
			public boolean onFileQueueError(final FileQueueErrorEvent queueErrorEvent) {
				// Reset on each error so that a rejection of an earlier file does not carry over
				// to this one.
				isValidFileSize = true;
				String fileName = queueErrorEvent.getFile().getName();
				// A queue error on a non-empty zip leaves isValidFileSize true and returns true;
				// only a zero-byte zip or a non-zip name is cancelled.
				if (FileType.isValidZipFileName(fileName)) {
					if (queueErrorEvent.getFile().getSize() == 0) {
						isValidFileSize = false;
						message = LocaleDictionary.getMessageValue("zero_byte_file_not_supported");
						importDictionaryUploader.cancelUpload(queueErrorEvent.getFile().getId(), false);
					}
				} else {
					message = LocaleDictionary.getMessageValue("invalid_file_format_MLE");
					isValidFileSize = false;
					importDictionaryUploader.cancelUpload(queueErrorEvent.getFile().getId(), false);
				}
				return isValidFileSize;
			}
		};
		importDictionaryUploader.addFileQueuedErrorHandler(errorHandler);

		FileQueuedHandler fileQueuedHandler = new FileQueuedHandler() {

			@Override
			public boolean onFileQueued(final FileQueuedEvent fileQueuedEvent) {
				boolean added = false;
				isValidFileSize = true;
				String fileName = fileQueuedEvent.getFile().getName();
				// Text, zip and properties names are accepted; any other name is cancelled below
				// and clears isValid.
				if (FileType.isValidTextFileName(fileName) || FileType.isValidZipFileName(fileName)
						|| FileType.isValidPropertiesFileName(fileName)) {
					String nodeName = "";
					// With no navigation view the node name is sent as an empty string.
					BatchClassNavigatorView navigationView = presenter.getController().getNavigationView();
					if (null != navigationView) {
						nodeName = navigationView.getNavigationTree().getCurrentNode().getDisplayName();

					}

					// The URL and post parameters are set again for each queued file, so the last
					// queued file's name is the one posted.
					importDictionaryUploader.setUploadURL(IMPORT_DICTIONARY_ACTION);
					Map<String, String> params = new HashMap<String, String>();
					params.put("importDictionaryLocation", fileName);
					params.put("batchClassIdentifier", presenter.getBatchClassIdentifer());
					params.put("nodeDisplayName", nodeName);
					importDictionaryUploader.setPostBodyParams(params);

					added = true;
				} else {
					// Only the first rejected file clears the flag; later rejections leave it
					// false.
					if (isValid()) {
						setValid(false);
						added = false;
					}
					importDictionaryUploader.cancelUpload(fileQueuedEvent.getFile().getId(), false);
				}
				return added;
			}
		};
		importDictionaryUploader.addFileQueuedHandler(fileQueuedHandler);

		UploadCompleteHandler uploadCompleteHandler = new UploadCompleteHandler() {

			@Override
			public boolean onUploadComplete(final UploadCompleteEvent uploadCompleteEvent) {

				return true;
			}
		};
		importDictionaryUploader.addUploadCompleteHandler(uploadCompleteHandler);

		UploadSuccessHandler uploadSuccessHandler = new UploadSuccessHandler() {

			@Override
			public boolean onUploadSuccess(final UploadSuccessEvent uploadSuccessEvent) {
				String serverData = uploadSuccessEvent.getServerData();

				// Each value is the text between its marker and the next '|' after it, e.g.
				// "importedDictionaryPath:/d/x|importedDictionaryAlreadyExist:true|" gives "/d/x"
				// and "true".
				final String importedDictionaryPath = serverData.substring(
						serverData.indexOf("importedDictionaryPath:") + "importedDictionaryPath:".length(),
						serverData.indexOf("|", serverData.indexOf("importedDictionaryPath:")));

				final String dictionaryAlreadyExist = serverData.substring(
						serverData.indexOf("importedDictionaryAlreadyExist:") + "importedDictionaryAlreadyExist:".length(),
						serverData.indexOf("|", serverData.indexOf("importedDictionaryAlreadyExist:")));

				importFieldsConditionally(importedDictionaryPath, dictionaryAlreadyExist);
				return true;
			}
		};
		importDictionaryUploader.addUploadSuccessHandler(uploadSuccessHandler);

		FileDialogCompleteHandler fileDialogCompleteHandler = new FileDialogCompleteHandler() {

			@Override
			public boolean onFileDialogComplete(final FileDialogCompleteEvent fileDialogCompleteEvent) {
				// Unsaved batch class changes block the import, whatever was queued.
				if (presenter.isBatchClassDirty()) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
							LocaleDictionary.getMessageValue("please_save_pending_changes_first"), DialogIcon.INFO);
				} else if (isValid() && fileDialogCompleteEvent.getTotalFilesInQueue() == 1) {
					// The mask set here is removed by importFieldsConditionally after success or
					// by the upload error handler.
					if (isValidFileSize) {
						ScreenMaskUtility.maskScreen();
						importDictionaryUploader.startUpload();
						return true;
					} else {
						showError(message);
					}
				} else if (fileDialogCompleteEvent.getTotalFilesInQueue() > 1) {
					// Passed as a message key, which showError resolves.
					showError("multiple_files_import_supported_via_zip");
				} else if (!isValid() || fileDialogCompleteEvent.getTotalFilesInQueue() == 0) {
					showError("invalid_file_format_MLE");
				}
				// Reached on every path except a started upload, so the next dialog begins with
				// isValid true and the handler returns false.
				setValid(true);
				return false;
			}
		};
		importDictionaryUploader.addFileDialogCompleteHandler(fileDialogCompleteHandler);

		UploadErrorHandler uploadErrorHandler = new UploadErrorHandler() {

			@Override
			public boolean onUploadError(final UploadErrorEvent uploadErrorEvent) {
				// Removes the mask set when the upload started, so the screen is usable after a
				// failed upload.
				ScreenMaskUtility.unmaskScreen();
				return false;
			}
		};
		importDictionaryUploader.addUploadErrorHandler(uploadErrorHandler);

	}

	/**
	 * errorMessage is looked up as a message key before it is shown.
	 */
	private void showError(final String errorMessage) {
		DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
				LocaleDictionary.getMessageValue(errorMessage), DialogIcon.ERROR);
	}

	private void importFieldsConditionally(final String importedDictionaryPath, final String dictionaryAlreadyExist) {
		ScreenMaskUtility.unmaskScreen();
		// Boolean.valueOf is true only for "true", ignoring case; any other text, including an
		// empty one, leads to a direct import with no second argument.
		if (Boolean.valueOf(dictionaryAlreadyExist)) {
			presenter.getAlreadyExistingDictionaryList(importedDictionaryPath);
		} else {
			presenter.importDictionary(importedDictionaryPath, null);
		}
	}

	@Override
	public void initialize() {
	}

	@Override
	public void refresh() {}

	public boolean isValid() {
		return isValid;
	}

	public void setValid(final boolean valid) {
		this.isValid = valid;
	}

}
