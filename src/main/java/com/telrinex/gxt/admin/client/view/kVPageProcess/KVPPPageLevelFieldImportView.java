/*
 * Imports page-level field data from a single zip archive through a multi-file uploader, then
 * hands the server's reply to the presenter. The queue handlers check each picked file's extension
 * and size, and for an accepted zip they set the upload URL and the body parameters. The
 * dialog-complete handler runs once the picker closes and decides whether to mask the screen and
 * start the upload. The success handler splits the reply into fields and passes them to
 * importKVPageProcessConditionally, which unmasks the screen and imports directly, asks whether to
 * copy or skip existing data, or reports an invalid zip. The flags isValid and isValidFileSize and
 * the text in message carry results from the queue handlers to the dialog-complete handler.
 */
package com.telrinex.gxt.admin.client.view.kVPageProcess;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.ImportKVPPPageLevelFieldPresenter;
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

public class KVPPPageLevelFieldImportView extends BatchClassInlineView<ImportKVPPPageLevelFieldPresenter> {

	interface Binder extends UiBinder<Widget, KVPPPageLevelFieldImportView> {}

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Set to false after the first non-zip error dialog, so further rejected files in the same
	 * selection show no more dialogs and the dialog-complete handler neither warns nor uploads. It
	 * is reset to true at the end of every dialog completion.
	 */
	private boolean isValid = true;

	/**
	 * Set to false by the queue handlers when a file is rejected, which tells the dialog-complete
	 * handler to show message instead of uploading.
	 */
	private boolean isValidFileSize = true;
	
	/**
	 * Starts as the zip-only text and is replaced by the zero-byte text when an empty zip is
	 * rejected.
	 */
	private String message = LocaleDictionary.getMessageValue("valid_input_file_formats_is_zip_discarding_invalid_files");

	@UiField
	MultiFileUploader importPageLevelFieldUploader;

	/**
	 * Constructor to use UiBinder.
	 */
	public KVPPPageLevelFieldImportView() {
		initWidget(binder.createAndBindUi(this));
		importPageLevelFieldUploader.setUploaderID("pageLevelFieldImportId");
		initialiseUploader();
	}

	private void initialiseUploader() {
		FileQueueErrorHandler errorHandler = new FileQueueErrorHandler() {

			@Override
			public boolean onFileQueueError(FileQueueErrorEvent event) {
				// Reset for each event so an earlier rejection does not carry over. The extension
				// is the text after the last dot, so "Fields.ZIP" gives "ZIP", which matches
				// ignoring case. A name with no dot is compared whole and fails.
				isValidFileSize = true;
				String fileName = event.getFile().getName();
				String fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
				if (fileExtension.equalsIgnoreCase("zip")) {
					// An empty zip is cancelled with its own message. A non-empty zip leaves the
					// flag true and the file stays queued.
					if (event.getFile().getSize() == 0l) {
						isValidFileSize = false;
						message = LocaleDictionary.getMessageValue("zero_byte_file_not_supported");
						importPageLevelFieldUploader.cancelUpload(event.getFile().getId(), false);
					}
				} else {
					message = LocaleDictionary.getMessageValue("valid_input_file_formats_is_zip_discarding_invalid_files");
					isValidFileSize = false;
					importPageLevelFieldUploader.cancelUpload(event.getFile().getId(), false);
				}
				return isValidFileSize;
			}
		};
		importPageLevelFieldUploader.addFileQueuedErrorHandler(errorHandler);

		FileQueuedHandler queuedHandler = new FileQueuedHandler() {

			@Override
			public boolean onFileQueued(final FileQueuedEvent event) {
				boolean isQueued = false;
				isValidFileSize = true;
				String fileName = event.getFile().getName();
				String fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);

				if (fileExtension.equalsIgnoreCase("zip")) {
					// The presenter must have a selected plugin config whose plugin and module are
					// set, because all three are dereferenced here. The file name, batch class
					// identifier, module workflow name, plugin identifier and config name all go
					// with the upload as body parameters.
					String batchClassIdentifier = presenter.getBatchClassIdentifer();
					presenter.getDocTypeName();
					importPageLevelFieldUploader.setUploadURL("/dcma/gxt-admin/importPageLevelField");
					Map<String, String> postParams = new HashMap<String, String>();
					BatchClassPluginConfigDTO pluginConfig = presenter.getSelectedBatchClassPluginConfig();
					postParams.put("importPageProcessLocation", event.getFile().getName());
					postParams.put("batchClassIdentifier", batchClassIdentifier);
					postParams
							.put("batch_class_module_workflow_name", pluginConfig.getBatchClassPlugin().getBatchClassModule()
									.getWorkflowName());
					postParams.put("batch_class_module_plugin_id", pluginConfig.getBatchClassPlugin().getIdentifier());
					postParams.put("batch_class_module_plugin_config_name", pluginConfig.getName());
					importPageLevelFieldUploader.setPostBodyParams(postParams);
					isQueued = true;
				} else {
					// Only the first non-zip file in a selection shows the dialog. Setting the
					// flag to false also stops the dialog-complete handler from starting an
					// upload.
					if (isValid()) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("valid_input_file_formats_is_zip_discarding_invalid_files"), DialogIcon.ERROR);
						setValid(false);
					}
					importPageLevelFieldUploader.cancelUpload(event.getFile().getId(), false);
				}
				return isQueued;
			}
		};
		importPageLevelFieldUploader.addFileQueuedHandler(queuedHandler);

		UploadCompleteHandler completeHandler = new UploadCompleteHandler() {

			// Takes no action on completion; the outcome is handled in the success and error
			// handlers.
			public boolean onUploadComplete(UploadCompleteEvent uce) {
				return true;
			}

		};
		importPageLevelFieldUploader.addUploadCompleteHandler(completeHandler);
		importPageLevelFieldUploader.addUploadErrorHandler(new UploadErrorHandler() {

			public boolean onUploadError(UploadErrorEvent uploadErrorEvent) {
				// Lifts the mask raised before startUpload, so a failed upload does not leave the
				// screen blocked.
				ScreenMaskUtility.unmaskScreen();
				return true;
			}
		});

		UploadSuccessHandler successHandler = new UploadSuccessHandler() {
			public boolean onUploadSuccess(UploadSuccessEvent uploadSuccessEvent) {
				// The reply is read as "key:value|" segments, and each value is the text from the
				// end of its key to the next "|". For example,
				// "importedPageProcessPath:/a/b|importedPageProcessAlreadyExist:true|" yields
				// "/a/b" and "true".
				String responseFromServletForImportPageProcess = uploadSuccessEvent.getServerData();
				String importedPageProcessPathForServletResponse = responseFromServletForImportPageProcess.substring(
						responseFromServletForImportPageProcess.indexOf("importedPageProcessPath:")
								+ "importedPageProcessPath:".length(),
						responseFromServletForImportPageProcess.indexOf("|",
								responseFromServletForImportPageProcess
										.indexOf("importedPageProcessPath:")));

				String importedPageProcessAlreadyExistFromServlet = responseFromServletForImportPageProcess.substring(
						responseFromServletForImportPageProcess
								.indexOf("importedPageProcessAlreadyExist:")
								+ "importedPageProcessAlreadyExist:".length(),
						responseFromServletForImportPageProcess.indexOf("|",
								responseFromServletForImportPageProcess
										.indexOf("importedPageProcessAlreadyExist:")));
				responseFromServletForImportPageProcess.substring(
						responseFromServletForImportPageProcess
								.indexOf("allImportedPageProcessAlreadyExist:")
								+ "allImportedPageProcessAlreadyExist:".length(),
						responseFromServletForImportPageProcess.indexOf("|",
								responseFromServletForImportPageProcess
										.indexOf("allImportedPageProcessAlreadyExist:")));
				String importedPageProcessesCountFromServlet = responseFromServletForImportPageProcess.substring(
						responseFromServletForImportPageProcess.indexOf("pageProcessesSize:")
								+ "pageProcessesSize:".length(),
						responseFromServletForImportPageProcess.indexOf("|",
								responseFromServletForImportPageProcess
										.indexOf("pageProcessesSize:")));
				String hasSerializationErrorMessage = responseFromServletForImportPageProcess.substring(
						responseFromServletForImportPageProcess.indexOf("serializationErrorWhileImporting:")
								+ "serializationErrorWhileImporting:".length(),
						responseFromServletForImportPageProcess.indexOf("|",
								responseFromServletForImportPageProcess
										.indexOf("serializationErrorWhileImporting:")));
				importKVPageProcessConditionally(importedPageProcessPathForServletResponse, importedPageProcessAlreadyExistFromServlet,
						hasSerializationErrorMessage, importedPageProcessesCountFromServlet);
				return true;
			}
		};
		importPageLevelFieldUploader.addUploadSuccessHandler(successHandler);

		FileDialogCompleteHandler dialogCompleteHandler = new FileDialogCompleteHandler() {

			@Override
			public boolean onFileDialogComplete(FileDialogCompleteEvent event) {

				// Checks run in order: unsaved batch class changes block everything, then more
				// than one file only warns, then exactly one file uploads if its checks passed.
				// When isValid is false or no file was picked, nothing happens apart from the
				// dirty-state message.
				boolean returnValue = false;
				if (presenter.isBatchClassDirty()) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
							LocaleDictionary.getMessageValue("please_save_pending_changes_first"),
							DialogIcon.INFO);
				} else if (event.getNumberOfFilesSelected() > 1 && isValid()) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
							LocaleDictionary.getMessageValue("multiple_file_upload_not_supported"),
							DialogIcon.WARNING);
				} else if (event.getNumberOfFilesSelected() == 1 && isValid()) {
					if (isValidFileSize) {
						// The mask stays up until the server reply arrives and
						// importKVPageProcessConditionally unmasks it, or the upload fails.
						ScreenMaskUtility.maskScreen();
						importPageLevelFieldUploader.startUpload();
						returnValue = true;
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), message,
								DialogIcon.ERROR);
					}
				}
				// Re-arms the error dialog for the next selection, whichever branch ran.
				setValid(true);
				return returnValue;
			}
		};
		importPageLevelFieldUploader.addFileDialogCompleteHandler(dialogCompleteHandler);
	}

	private void importKVPageProcessConditionally(final String importedPageProcessPath, final String importedPageProcessAlreadyExist,
			final String hasSerializationError, final String importedPageProcessesCount) {
		// This is the end of the masked upload, so the mask is lifted before any dialog appears.
		ScreenMaskUtility.unmaskScreen();
		// Boolean.valueOf gives true only for "true", ignoring case. Any other text, including an
		// empty value, counts as false.
		if (Boolean.valueOf(hasSerializationError)) {
			// for serialization error
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("invalid_zip_file"), DialogIcon.ERROR);
		} else if (Boolean.valueOf(importedPageProcessAlreadyExist)) {
			// for already exist
			final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(
					LocaleDictionary.getConstantValue("confirmation"),
					LocaleDictionary.getMessageValue("import_copy_of_already_existing_page_level_fields_confirmation_message"),
					false, DialogIcon.QUESTION_MARK);
			// OK ("make copy") imports with true, Cancel ("skip existing") imports with false, and
			// closing the dialog only hides it without importing.
			confirmationDialog.setOkButtonText(LocaleDictionary.getConstantValue("make_copy"));
			confirmationDialog.setCancelButtonText(LocaleDictionary.getConstantValue("skip_existing"));
			confirmationDialog.setDialogListener(new DialogAdapter() {

				@Override
				public void onOkClick() {
					confirmationDialog.hide();
					presenter.importKVPageProcess(importedPageProcessPath, true);
				}

				@Override
				public void onCloseClick() {
					confirmationDialog.hide();
				}

				@Override
				public void onCancelClick() {
					confirmationDialog.hide();
					presenter.importKVPageProcess(importedPageProcessPath, false);
				}
			});
		} else {
			// for success
			presenter.importKVPageProcess(importedPageProcessPath, false);
		}
	}

	/**
	 * Reports whether the current file selection has not yet shown a non-zip error.
	 */
	public boolean isValid() {
		return isValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	@Override
	protected void onLoad() {
		// Re-enables the uploader every time the view is attached.
		importPageLevelFieldUploader.setEnabled(true);
	}
}
