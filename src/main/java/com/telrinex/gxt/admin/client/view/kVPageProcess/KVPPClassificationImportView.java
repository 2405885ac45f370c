/*
 * Uploads one zip file of classification rules and then asks the presenter to import it. The
 * uploader handlers registered in initializeUploader share state. isValid limits the non-zip error
 * to one dialog per selection. isValidFileSize and message carry queue errors. queuedFileIds lists
 * the accepted zip ids, and uploadSucceeded records a server success. A queued zip sets the upload
 * URL and post parameters. The dialog-complete handler either starts the upload or cancels the
 * queue. On success, the reply is parsed and importFieldsConditionally shows an error, asks for
 * confirmation or imports.
 */
package com.telrinex.gxt.admin.client.view.kVPageProcess;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.KVPPClassificationImportPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.MultiFileUploader;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.moxieapps.gwt.uploader.client.events.FileDialogCompleteEvent;
import org.moxieapps.gwt.uploader.client.events.FileDialogCompleteHandler;
import org.moxieapps.gwt.uploader.client.events.FileQueueErrorEvent;
import org.moxieapps.gwt.uploader.client.events.FileQueueErrorHandler;
import org.moxieapps.gwt.uploader.client.events.FileQueuedEvent;
import org.moxieapps.gwt.uploader.client.events.FileQueuedHandler;
import org.moxieapps.gwt.uploader.client.events.UploadCompleteEvent;
import org.moxieapps.gwt.uploader.client.events.UploadCompleteHandler;
import org.moxieapps.gwt.uploader.client.events.UploadSuccessEvent;
import org.moxieapps.gwt.uploader.client.events.UploadSuccessHandler;

public class KVPPClassificationImportView extends BatchClassInlineView<KVPPClassificationImportPresenter> {

	private static final Binder binder = GWT.create(Binder.class);

	interface Binder extends UiBinder<Widget, KVPPClassificationImportView> {
	}

	/**
	 * Upload endpoint, set as the uploader URL each time a zip file is queued.
	 */
	private static final String BATCH_FORM_ACTION = "/dcma/gxt-admin/importKVPPClassificationRules";

	@UiField
	MultiFileUploader kvPPClassificationImportViewUploader;

	/**
	 * False once a non-zip error dialog has been shown for the current selection. The
	 * dialog-complete handler resets it to true unless an upload starts.
	 */
	private boolean isValid = true;
	/**
	 * Reset to true at the start of each queue and queue-error event. It is set false for a
	 * zero-byte zip or a non-zip file, and the dialog-complete handler checks it before uploading.
	 */
	private boolean isValidFileSize = true;
	/**
	 * Error text shown when isValidFileSize is false; it starts as the zip-only message.
	 */
	private String message = LocaleDictionary.getMessageValue("valid_input_file_formats_is_zip_discarding_invalid_files");
	/**
	 * Identifiers of zip files queued by the current selection.
	 */
	private final List<String> queuedFileIds = new ArrayList<String>();
	/**
	 * Set when the server replies with success for the current upload.
	 */
	private boolean uploadSucceeded;

	public KVPPClassificationImportView() {
		initWidget(binder.createAndBindUi(this));
		kvPPClassificationImportViewUploader.setUploaderID("kvppClassificationRuleImportId");
		initializeUploader();
	}

	/**
	 * This method initializes the multi-file uploader component of this view.
	 */
	private void initializeUploader() {
		// The extension is the text after the last dot. A name with no dot gives lastIndexOf -1,
		// so substring(0) compares the whole name; for example "rules" is not zip. Only a
		// zero-size zip is rejected here, and other zip queue errors leave isValidFileSize true.
		final FileQueueErrorHandler fileQueueErrorHandler = new FileQueueErrorHandler() {
			public boolean onFileQueueError(final FileQueueErrorEvent event) {
				isValidFileSize = true;
				final String fileName = event.getFile().getName();
				final String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
				if ("zip".equalsIgnoreCase(extension)) {
					if (event.getFile().getSize() == 0) {
						isValidFileSize = false;
						message = LocaleDictionary.getMessageValue("zero_byte_file_not_supported");
						kvPPClassificationImportViewUploader.cancelUpload(event.getFile().getId(), false);
					}
				} else {
					message = LocaleDictionary.getMessageValue("valid_input_file_formats_is_zip_discarding_invalid_files");
					kvPPClassificationImportViewUploader.cancelUpload(event.getFile().getId(), false);
					isValidFileSize = false;
					kvPPClassificationImportViewUploader.cancelUpload(event.getFile().getId(), false);
				}
				return isValidFileSize;
			}
		};
		kvPPClassificationImportViewUploader.addFileQueuedErrorHandler(fileQueueErrorHandler);
		// For each accepted zip, the upload URL is set and setPostBodyParams is called with a map
		// built from that file and the presenter's selected plugin config.
		final FileQueuedHandler fileQueuedHandler = new FileQueuedHandler() {

			@Override
			public boolean onFileQueued(final FileQueuedEvent event) {
				boolean result = false;
				isValidFileSize = true;
				final String fileName = event.getFile().getName();
				final String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
				if ("zip".equalsIgnoreCase(extension)) {
					final String batchClassIdentifier = presenter.getBatchClassIdentifer();
					kvPPClassificationImportViewUploader.setUploadURL(BATCH_FORM_ACTION);
					BatchClassPluginConfigDTO pluginConfig = presenter.getSelectedBatchClassPluginConfig();
					String pluginConfigName = pluginConfig.getName();
					String pluginId = pluginConfig.getBatchClassPlugin().getIdentifier();
					String workflowName = pluginConfig.getBatchClassPlugin().getBatchClassModule().getWorkflowName();
					Map<String, String> params = new HashMap<String, String>();
					params.put("importClassificationRuleLocation", event.getFile().getName());
					params.put("batchClassIdentifier", batchClassIdentifier);
					params.put("batch_class_module_workflow_name", workflowName);
					params.put("batch_class_module_plugin_id", pluginId);
					params.put("batch_class_module_plugin_config_name", pluginConfigName);
					kvPPClassificationImportViewUploader.setPostBodyParams(params);
					// The id is recorded so cancelQueuedFiles can cancel this file if no upload is
					// started.
					queuedFileIds.add(event.getFile().getId());
					result = true;
				} else {
					// Only the first non-zip file in a selection shows the dialog. Picking "a.txt"
					// and "b.doc" gives one dialog, and both files are still cancelled below.
					if (isValid) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("valid_input_file_formats_is_zip_discarding_invalid_files"),
								DialogIcon.ERROR);
						setValid(false);
						result = false;
					}
					kvPPClassificationImportViewUploader.cancelUpload(event.getFile().getId(), false);
				}
				return result;
			}
		};
		kvPPClassificationImportViewUploader.addFileQueuedHandler(fileQueuedHandler);
		// The screen is unmasked here only when no success reply arrived. After a success,
		// importFieldsConditionally unmasks it instead.
		final UploadCompleteHandler uploadCompleteHandler = new UploadCompleteHandler() {

			@Override
			public boolean onUploadComplete(final UploadCompleteEvent event) {
				if (!uploadSucceeded) {
					ScreenMaskUtility.unmaskScreen();
				}
				return true;
			}
		};
		kvPPClassificationImportViewUploader.addUploadCompleteHandler(uploadCompleteHandler);
		
		final UploadSuccessHandler uploadSuccessHandler = new UploadSuccessHandler() {

			@Override
			public boolean onUploadSuccess(final UploadSuccessEvent event) {
				// Set first so that the complete handler for this upload leaves the mask to
				// importFieldsConditionally.
				uploadSucceeded = true;
				final String serverData = event.getServerData();
				final String fileKey = "importedClassificationRulePath:";
				final String fileStatusKey = "importedClassificationRuleAlreadyExist:";
				final String serializationErrorKey = "serializationErrorWhileImporting:";
				final String duplicateDocTypeErrorKey = "duplicateDocTypeErrorWhileImporting:";
				final String nonExistentDocTypeName = "NonExistentDocumentTypeName:"; 
				// Each value is the text between its key and the next "|" after that key. For
				// example, "importedClassificationRuleAlreadyExist:true|" yields "true".
				final String rulePath = serverData.substring(serverData.indexOf(fileKey) + fileKey.length(), serverData.indexOf("|",
						serverData.indexOf(fileKey)));
				final String alreadyExist = serverData.substring(serverData.indexOf(fileStatusKey) + fileStatusKey.length(), serverData
						.indexOf("|", serverData.indexOf(fileStatusKey)));
				final String serializationError = serverData.substring(serverData.indexOf(serializationErrorKey)
						+ serializationErrorKey.length(), serverData.indexOf("|", serverData.indexOf(serializationErrorKey)));
				final String duplicateDocType = serverData.substring(serverData.indexOf(duplicateDocTypeErrorKey)
						+ duplicateDocTypeErrorKey.length(), serverData.indexOf("|", serverData.indexOf(duplicateDocTypeErrorKey)));
				final String nonExistentDocType = serverData.substring(serverData.indexOf(nonExistentDocTypeName)
						+ nonExistentDocTypeName.length(), serverData.indexOf("|", serverData.indexOf(nonExistentDocTypeName)));
				
				importFieldsConditionally(rulePath, alreadyExist, serializationError, duplicateDocType, nonExistentDocType);
				return true;
			}
		};
		kvPPClassificationImportViewUploader.addUploadSuccessHandler(uploadSuccessHandler);

		final FileDialogCompleteHandler fileDialogCompleteHandler = new FileDialogCompleteHandler() {

			// A dirty batch class blocks the upload with an info dialog. More than one file shows
			// a warning. Exactly one file with a valid size starts the upload and returns true,
			// and an invalid size shows the stored message. When isValid is already false, the
			// non-zip dialog has been shown, so no further dialog appears. Every path except a
			// started upload cancels the queued files and resets isValid.
			public boolean onFileDialogComplete(final FileDialogCompleteEvent event) {
				if (presenter.isBatchClassDirty()) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
							LocaleDictionary.getMessageValue("please_save_pending_changes_first"), DialogIcon.INFO);
				} else if (event.getNumberOfFilesSelected() > 1 && isValid()) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
							LocaleDictionary.getMessageValue("multiple_file_upload_not_supported"), DialogIcon.WARNING);
				} else if (event.getNumberOfFilesSelected() == 1 && isValid()) {
					if (isValidFileSize) {
						ScreenMaskUtility.maskScreen();
						// The list is cleared before starting, so a later cancelQueuedFiles call
						// does not cancel the file being uploaded.
						queuedFileIds.clear();
						// Reset for this upload, so its complete event unmasks the screen unless a
						// success reply arrives first.
						uploadSucceeded = false;
						kvPPClassificationImportViewUploader.startUpload();
						return true;
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), message, DialogIcon.ERROR);
					}
				}
				cancelQueuedFiles();
				setValid(true);
				return false;
			}
		};
		kvPPClassificationImportViewUploader.addFileDialogCompleteHandler(fileDialogCompleteHandler);
	}

	/**
	 * The screen is unmasked first, then the flags are checked in this order: serialization error,
	 * duplicate document type, already existing rules. Boolean.parseBoolean is true only for
	 * "true" in any letter case, so any other parsed text counts as false.
	 */
	private void importFieldsConditionally(final String rulePath, final String alreadyExist, final String serializationError,
			final String duplicateDocType, final String nonExistentDocType) {
		ScreenMaskUtility.unmaskScreen();
		if (Boolean.parseBoolean(serializationError)) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("invalid_zip_file"), DialogIcon.ERROR);
		} else if (Boolean.parseBoolean(duplicateDocType)) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("duplicate_doc_import_classification_rule"), DialogIcon.ERROR);
		} else if (Boolean.parseBoolean(alreadyExist)) {
			final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
					.getConstantValue("confirmation"), LocaleDictionary
					.getMessageValue("import_copy_of_already_existing_classification_rules_confirmation_message"), false,
					DialogIcon.QUESTION_MARK);
			// OK ("override") imports with true, Cancel ("ignore duplicates") imports with false,
			// and closing the dialog imports nothing.
			confirmationDialog.setOkButtonText(LocaleDictionary.getConstantValue("override"));
			confirmationDialog.setCancelButtonText(LocaleDictionary.getConstantValue("ignore_duplicates"));
			confirmationDialog.setDialogListener(new DialogAdapter() {

				@Override
				public void onOkClick() {
					confirmationDialog.hide();
					presenter.importKVPPClassificationRules(rulePath, nonExistentDocType, true);
				}

				@Override
				public void onCloseClick() {
					confirmationDialog.hide();
				}

				@Override
				public void onCancelClick() {
					confirmationDialog.hide();
					presenter.importKVPPClassificationRules(rulePath, nonExistentDocType, false);
				}
			});
		} else {
			// With no error and no existing rules, the import runs at once without overriding.
			presenter.importKVPPClassificationRules(rulePath, nonExistentDocType, false);
		}
	}

	/**
	 * Cancels every recorded id and then empties the list, so a second call does nothing.
	 */
	private void cancelQueuedFiles() {
		for (String fileId : queuedFileIds) {
			kvPPClassificationImportViewUploader.cancelUpload(fileId, false);
		}
		queuedFileIds.clear();
	}

	public boolean isValid() {
		return isValid;
	}

	public void setValid(final boolean valid) {
		isValid = valid;
	}

}
