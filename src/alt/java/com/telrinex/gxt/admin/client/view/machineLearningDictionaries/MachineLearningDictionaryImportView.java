/*
 * Uploads a dictionary file picked by the user and hands the server's answer to the presenter. The
 * uploader's handlers share the isValid, isValidFileSize and message fields. The queue-error and
 * queued handlers check the file type and size, and for an accepted file set the upload URL and
 * post parameters. The dialog-complete handler then reads those flags to either start the upload
 * or show an error. On success the handler parses the server response and asks the presenter to
 * either list the existing dictionaries or import the new one. The screen is masked while
 * uploading and unmasked on success or error.
 */
package com.telrinex.gxt.admin.client.view.machineLearningDictionaries;

import com.telrinex.dcma.core.common.FileType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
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

/**
 * This class is responsible for importing machine learning dictionaries.
 * 
 */
public class MachineLearningDictionaryImportView extends BatchClassInlineView<MachineLearningDictionaryImportPresenter> {

	/**
	 * Interface defined for binding xml.
	 */
	interface Binder extends UiBinder<Widget, MachineLearningDictionaryImportView> {

	}

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Holds the uploaded fileName.
	 */
	protected static String attachedFileName = null;

	/**
	 * Holds the validity of file.
	 */
	private boolean isValid = true;

	/**
	 * Holds the file size validity.
	 */
	private boolean isValidFileSize = true;

	/**
	 * Holds the error message.
	 */
	private String message = LocaleDictionary.getMessageValue("invalid_file_format_MLE");

	/**
	 * MultiFileUploader field used for import dictionary action.
	 */
	@UiField
	MultiFileUploader importDictionaryUploader;

	/**
	 * Constant used for defining action for import dictionary upload.
	 */
	private static final String IMPORT_DICTIONARY_ACTION = "/dcma/gxt-admin/importDictionary";

	/**
	 * Constructor calls initWidget.
	 */
	public MachineLearningDictionaryImportView() {
		initWidget(binder.createAndBindUi(this));
		initialiseUploader();
	}

	/**
	 * This method is used to initialise the multi file import dictionary uploader present on view
	 */
	private void initialiseUploader() {
		FileQueueErrorHandler fileQueueErrorHandler = new FileQueueErrorHandler() {

			@Override
			public boolean onFileQueueError(final FileQueueErrorEvent event) {
				// Each event resets isValidFileSize. A zip file of zero bytes, or any non-zip
				// file, is cancelled, and the matching message is stored for the dialog-complete
				// handler. A non-empty zip returns true and leaves message as it was.
				isValidFileSize = true;
				final String fileName = event.getFile().getName();
				if (FileType.isValidZipFileName(fileName)) {
					if (event.getFile().getSize() == 0) {
						isValidFileSize = false;
						message = LocaleDictionary.getMessageValue("zero_byte_file_not_supported");
						importDictionaryUploader.cancelUpload(event.getFile().getId(), false);
					}
				} else {
					message = LocaleDictionary.getMessageValue("invalid_file_format_MLE");
					isValidFileSize = false;
					importDictionaryUploader.cancelUpload(event.getFile().getId(), false);
				}
				return isValidFileSize;
			}
		};
		importDictionaryUploader.addFileQueuedErrorHandler(fileQueueErrorHandler);

		FileQueuedHandler fileQueuedHandler = new FileQueuedHandler() {

			@Override
			public boolean onFileQueued(final FileQueuedEvent event) {
				// Accepts text, zip and properties file names. The post parameters are the file
				// name, the batch class identifier and the display name of the current navigation
				// node; that name is the empty string when there is no navigation view. Any other
				// file type sets isValid to false and cancels the file.
				boolean accepted = false;
				isValidFileSize = true;
				final String fileName = event.getFile().getName();
				if (FileType.isValidTextFileName(fileName) || FileType.isValidZipFileName(fileName)
						|| FileType.isValidPropertiesFileName(fileName)) {
					final String parentNodeName;
					String parentNode = "";
					final BatchClassNavigatorView navigationView = ((BatchClassManagementController) presenter.getController())
							.getNavigationView();
					if (null != navigationView) {
						parentNode = navigationView.getNavigationTree().getCurrentNode().getDisplayName();
					}
					parentNodeName = parentNode;
					importDictionaryUploader.setUploadURL(IMPORT_DICTIONARY_ACTION);
					final Map<String, String> postParams = new HashMap<String, String>();

					postParams.put("importDictionaryLocation", fileName);
					postParams.put("batchClassIdentifier", presenter.getBatchClassIdentifer());
					postParams.put("nodeDisplayName", parentNodeName);
					importDictionaryUploader.setPostBodyParams(postParams);
					accepted = true;
				} else {
					if (isValid()) {
						setValid(false);
						accepted = false;
					}
					importDictionaryUploader.cancelUpload(event.getFile().getId(), false);
				}
				return accepted;
			}
		};

		importDictionaryUploader.addFileQueuedHandler(fileQueuedHandler);

		UploadCompleteHandler uploadCompleteHandler = new UploadCompleteHandler() {

			@Override
			public boolean onUploadComplete(final UploadCompleteEvent event) {
				return true;
			}
		};
		importDictionaryUploader.addUploadCompleteHandler(uploadCompleteHandler);

		/**
		 * Reads the imported dictionary path and the already-exists flag from the server response and imports accordingly.
		 */
		UploadSuccessHandler uploadSuccessHandler = new UploadSuccessHandler() {

			@Override
			public boolean onUploadSuccess(final UploadSuccessEvent event) {
				final String serverData = event.getServerData();
				// Expects both keys to be present in the server data, each followed by "|". For
				// example, "importedDictionaryPath:/d/x|importedDictionaryAlreadyExist:true|"
				// yields the path "/d/x" and the flag "true". If a key is missing, indexOf returns
				// -1 and the substring bounds become wrong.
				final String dictionaryPath = serverData.substring(
						serverData.indexOf("importedDictionaryPath:") + "importedDictionaryPath:".length(),
						serverData.indexOf("|", serverData.indexOf("importedDictionaryPath:")));
				final String alreadyExists = serverData.substring(
						serverData.indexOf("importedDictionaryAlreadyExist:") + "importedDictionaryAlreadyExist:".length(),
						serverData.indexOf("|", serverData.indexOf("importedDictionaryAlreadyExist:")));
				importFieldsConditionally(dictionaryPath, alreadyExists);
				return true;
			}
		};
		importDictionaryUploader.addUploadSuccessHandler(uploadSuccessHandler);

		FileDialogCompleteHandler fileDialogCompleteHandler = new FileDialogCompleteHandler() {

			@Override
			public boolean onFileDialogComplete(final FileDialogCompleteEvent event) {
				// Checks run in order: unsaved batch class changes block the upload first. Next,
				// exactly one valid queued file starts the upload, unless its size check failed.
				// Two or more files show the zip-only message, and zero files or an invalid type
				// show the format message. Every path that does not start the upload resets
				// isValid to true for the next dialog.
				if (presenter.isBatchClassDirty()) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
							LocaleDictionary.getMessageValue("please_save_pending_changes_first"), DialogIcon.INFO);
				} else if (isValid() && event.getTotalFilesInQueue() == 1) {
					if (isValidFileSize) {
						ScreenMaskUtility.maskScreen();
						importDictionaryUploader.startUpload();
						return true;
					} else {
						showError(message);
					}
				} else if (event.getTotalFilesInQueue() > 1) {
					showError("multiple_files_import_supported_via_zip");
				} else if (!isValid() || event.getTotalFilesInQueue() == 0) {
					showError("invalid_file_format_MLE");
				}
				setValid(true);
				return false;
			}
		};
		importDictionaryUploader.addFileDialogCompleteHandler(fileDialogCompleteHandler);

		UploadErrorHandler uploadErrorHandler = new UploadErrorHandler() {

			@Override
			public boolean onUploadError(final UploadErrorEvent event) {
				// Unmasks the screen after a failed upload so the UI can be used again; a
				// successful upload unmasks in importFieldsConditionally instead.
				ScreenMaskUtility.unmaskScreen();
				return false;
			}
		};
		importDictionaryUploader.addUploadErrorHandler(uploadErrorHandler);
	}

	/**
	 * This method is used to display an error dialog box with the localized message.
	 * 
	 * @param messageKey {@link String} key for message.
	 */
	private void showError(final String messageKey) {
		DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary.getMessageValue(messageKey),
				DialogIcon.ERROR);
	}

	/**
	 * This method is used to import the dictionary if it is unique else existing dictionary will be shown.
	 * 
	 * @param dictionaryPath {@link String}
	 * @param alreadyExists {@link String}
	 */
	private void importFieldsConditionally(final String dictionaryPath, final String alreadyExists) {
		ScreenMaskUtility.unmaskScreen();
		// Boolean.valueOf is true only for "true" in any letter case, so any other flag value
		// leads to a direct import, passing null as the second argument.
		if (Boolean.valueOf(alreadyExists)) {
			presenter.getAlreadyExistingDictionaryList(dictionaryPath);
		} else {
			presenter.importDictionary(dictionaryPath, null);
		}
	}

	/**
	 * This method is overridden from BatchClassInlineView; no initialisation is needed here.
	 */
	@Override
	public void initialize() {

	}

	/**
	 * This method is overridden from BatchClassInlineView; nothing needs refreshing here.
	 */
	@Override
	public void refresh() {

	}

	/**
	 * This method returns the validity of file import.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		return isValid;
	}

	/**
	 * This method sets the validity of file.
	 * 
	 * @param isValid {@link boolean}
	 */
	public void setValid(final boolean isValid) {
		this.isValid = isValid;
	}
}
