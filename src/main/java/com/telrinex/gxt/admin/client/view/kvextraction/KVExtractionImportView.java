package com.telrinex.gxt.admin.client.view.kvextraction;

import com.telrinex.gxt.admin.client.presenter.kvextraction.KVExtractionImportPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.MultiFileUploader;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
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
import org.moxieapps.gwt.uploader.client.events.UploadSuccessEvent;
import org.moxieapps.gwt.uploader.client.events.UploadSuccessHandler;

/**
 * Upload view for importing KV extraction rules from a zip file into the selected field type. The
 * uploaded zip is checked by the import servlet, and its reply decides whether the rules are imported
 * directly, as copies of existing ones, or not at all.
 */
public class KVExtractionImportView extends BatchClassInlineView<KVExtractionImportPresenter> {

	interface Binder extends UiBinder<Widget, KVExtractionImportView> {}

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * True until the non-zip error dialog has been shown for the current file selection.
	 */
	private boolean isValid = true;

	/**
	 * Set false by the queue handlers when the chosen file is rejected; the dialog-complete
	 * handler then shows message instead of uploading.
	 */
	private boolean isValidFileSize = true;
	
	/**
	 * Text of the error shown for a rejected file; the zero-byte case overwrites it.
	 */
	private String message = LocaleDictionary.getMessageValue("valid_input_file_formats_is_zip_discarding_invalid_files");

	@UiField
	MultiFileUploader importKVExtractionUploader;

	/**
	 * Constructor to use UiBinder.
	 */
	public KVExtractionImportView() {
		initWidget(binder.createAndBindUi(this));
		importKVExtractionUploader.setUploaderID("kvExtractionImportId");
		initialiseUploader();
	}

	private void initialiseUploader() {
		FileQueueErrorHandler errorHandler = new FileQueueErrorHandler() {

			@Override
			public boolean onFileQueueError(FileQueueErrorEvent event) {
				// Reset on every error so a rejection from an earlier selection does not block
				// this one.
				isValidFileSize = true;
				String fileName = event.getFile().getName();
				// Text after the last "."; a name with no dot yields the whole name, so only names
				// ending in "zip" in any case are accepted.
				String fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
				if (fileExtension.equalsIgnoreCase("zip")) {
					// A zip that passed the extension check is still rejected when it is empty,
					// and the zero-byte message replaces the format message shown later.
					if (event.getFile().getSize() == 0l) {
						isValidFileSize = false;
						message = LocaleDictionary.getMessageValue("zero_byte_file_not_supported");
						importKVExtractionUploader.cancelUpload(event.getFile().getId(), false);
					}
				} else {
					message = LocaleDictionary.getMessageValue("valid_input_file_formats_is_zip_discarding_invalid_files");
					isValidFileSize = false;
					importKVExtractionUploader.cancelUpload(event.getFile().getId(), false);
				}
				// Returns false exactly when the file was rejected and its upload cancelled.
				return isValidFileSize;
			}
		};
		importKVExtractionUploader.addFileQueuedErrorHandler(errorHandler);

		FileQueuedHandler queuedHandler = new FileQueuedHandler() {

			@Override
			public boolean onFileQueued(final FileQueuedEvent event) {
				// Returning false keeps the file out of the queue; only zip files return true.
				boolean isQueued = false;
				isValidFileSize = true;
				String fileName = event.getFile().getName();
				String fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);

				if (fileExtension.equalsIgnoreCase("zip")) {
					// The identifiers are read from the presenter when the file is queued, not
					// when the upload starts.
					String batchClassIdentifier = presenter.getBatchClassIdentifer();
					// Target URL and post parameters are set per queued file so they carry the
					// batch class and field type selected at queue time.
					importKVExtractionUploader.setUploadURL("/dcma/gxt-admin/importKVExtractionRuleUpload");
					Map<String, String> postParams = new HashMap<String, String>();
					// Only the file name is sent, not a client path.
					postParams.put("importKVExtractionRuleLocation", event.getFile().getName());
					postParams.put("batchClassIdentifier", batchClassIdentifier);
					// The servlet looks the field type up by this identifier to find the rules
					// that already exist.
					postParams.put("fieldTypeName", presenter.getFieldTypeIdentifier());
					importKVExtractionUploader.setPostBodyParams(postParams);
					isQueued = true;
				} else {
					// isValid suppresses repeated error dialogs when several non-zip files are
					// queued in one selection; it is reset in the dialog-complete handler.
					if (isValid()) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("valid_input_file_formats_is_zip_discarding_invalid_files"), DialogIcon.ERROR);
						setValid(false);
					}
					importKVExtractionUploader.cancelUpload(event.getFile().getId(), false);
				}
				return isQueued;
			}
		};
		importKVExtractionUploader.addFileQueuedHandler(queuedHandler);

		UploadCompleteHandler completeHandler = new UploadCompleteHandler() {

			// Does nothing itself; the reply is handled in the success handler.
			public boolean onUploadComplete(UploadCompleteEvent uce) {
				return true;
			}

		};
		importKVExtractionUploader.addUploadCompleteHandler(completeHandler);

		UploadSuccessHandler successHandler = new UploadSuccessHandler() {
			public boolean onUploadSuccess(UploadSuccessEvent uploadSuccessEvent) {
				String serverResponse = uploadSuccessEvent.getServerData();
				// The server reply is read as "key:value|" segments; each value runs from just
				// after its key to the next "|". A missing key or trailing "|" makes indexOf
				// return -1 and substring throw.
				String importedKVExtractionPath = serverResponse.substring(
						serverResponse.indexOf("importedKVExtractionPath:")
								+ "importedKVExtractionPath:".length(),
						serverResponse.indexOf("|",
								serverResponse
										.indexOf("importedKVExtractionPath:")));

				// Example: a reply
				// "importedKVExtractionPath:p1|importedKVExtractionAlreadyExist:true|" gives the
				// path "p1" and the flag "true". The search for "|" starts at the key, so a value
				// cannot contain "|".
				String importedKVExtractionAlreadyExist = serverResponse.substring(
						serverResponse
								.indexOf("importedKVExtractionAlreadyExist:")
								+ "importedKVExtractionAlreadyExist:".length(),
						serverResponse.indexOf("|",
								serverResponse
										.indexOf("importedKVExtractionAlreadyExist:")));
				// The extracted value is discarded, but the call still throws if this key or its
				// "|" is absent from the reply.
				serverResponse.substring(
						serverResponse
								.indexOf("allImportedKVExtractionAlreadyExist:")
								+ "allImportedKVExtractionAlreadyExist:".length(),
						serverResponse.indexOf("|",
								serverResponse
										.indexOf("allImportedKVExtractionAlreadyExist:")));
				// Read from the "kvExtractionRulesSize:" segment and passed on as the import
				// count.
				String importedKVExtractionCount = serverResponse.substring(
						serverResponse.indexOf("kvExtractionRulesSize:")
								+ "kvExtractionRulesSize:".length(),
						serverResponse.indexOf("|",
								serverResponse
										.indexOf("kvExtractionRulesSize:")));
				// Kept as text; it is turned into a flag by Boolean.valueOf in
				// importKVExtractionConditionally.
				String hasSerializationErrorMessage = serverResponse.substring(
						serverResponse.indexOf("serializationErrorWhileImporting:")
								+ "serializationErrorWhileImporting:".length(),
						serverResponse.indexOf("|",
								serverResponse
										.indexOf("serializationErrorWhileImporting:")));
				// The order of the checks is set by the dispatcher: a serialization error first,
				// then an existing rule, then a plain import.
				importKVExtractionConditionally(importedKVExtractionPath, importedKVExtractionAlreadyExist,
						hasSerializationErrorMessage, importedKVExtractionCount);
				return true;
			}
		};
		importKVExtractionUploader.addUploadSuccessHandler(successHandler);

		FileDialogCompleteHandler dialogCompleteHandler = new FileDialogCompleteHandler() {

			@Override
			public boolean onFileDialogComplete(FileDialogCompleteEvent event) {

				// Stays false whenever no upload is started.
				boolean returnValue = false;
				// Unsaved batch class changes block the upload entirely; nothing is started and
				// the user is asked to save first.
				if (presenter.isBatchClassDirty()) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
							LocaleDictionary.getMessageValue("please_save_pending_changes_first"),
							DialogIcon.INFO);
				} else if (event.getNumberOfFilesSelected() > 1 && isValid()) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
							LocaleDictionary.getMessageValue("multiple_file_upload_not_supported"),
							DialogIcon.WARNING);
				} else if (event.getNumberOfFilesSelected() == 1 && isValid()) {
					// False when a queue handler rejected the file because of its type or its zero
					// size.
					if (isValidFileSize) {
						// The mask stays up until the server reply arrives and
						// importKVExtractionConditionally unmasks it.
						ScreenMaskUtility.maskScreen();
						importKVExtractionUploader.startUpload();
						returnValue = true;
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), message,
								DialogIcon.ERROR);
					}
				}
				// Always re-armed so the next file selection can show its errors again.
				setValid(true);
				return returnValue;
			}
		};
		importKVExtractionUploader.addFileDialogCompleteHandler(dialogCompleteHandler);
	}

	/**
	 * Dispatches on the server's reply: a serialization error wins over "already exists", and only
	 * the remaining case imports without asking.
	 */
	private void importKVExtractionConditionally(final String importedKVExtractionPath, final String kvExtractionAlreadyExist,
			final String hasSerializationError, final String importedKVExtractionCount) {
		// Undoes the mask set when the upload started, before any dialog is shown.
		ScreenMaskUtility.unmaskScreen();
		// Boolean.valueOf is true only for "true" ignoring case, so any other or empty value
		// counts as false.
		if (Boolean.valueOf(hasSerializationError)) {
			// for serialization error
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("invalid_zip_file"), DialogIcon.ERROR);
		} else if (Boolean.valueOf(kvExtractionAlreadyExist)) {
			// for already exist
			final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(
					LocaleDictionary.getConstantValue("confirmation"),
					LocaleDictionary.getMessageValue("import_copy_of_already_existing_kv_extraction_rules_confirmation_message"),
					false, DialogIcon.QUESTION_MARK);
			confirmationDialog.setOkButtonText(LocaleDictionary.getConstantValue("make_copy"));
			confirmationDialog.setCancelButtonText(LocaleDictionary.getConstantValue("skip_existing"));
			confirmationDialog.setDialogListener(new DialogAdapter() {

				@Override
				public void onOkClick() {
					// The dialog is hidden before the import request is sent.
					confirmationDialog.hide();
					// true imports copies alongside the existing rules.
					presenter.importKVExtractionRule(importedKVExtractionPath, true);
				}

				@Override
				public void onCloseClick() {
					// Closing the dialog neither copies nor skips, so nothing is imported.
					confirmationDialog.hide();
				}

				@Override
				public void onCancelClick() {
					confirmationDialog.hide();
					// false skips the entries that already exist.
					presenter.importKVExtractionRule(importedKVExtractionPath, false);
				}
			});
		} else {
			// for success
			presenter.importKVExtractionRule(importedKVExtractionPath, false);
		}
	}

	public boolean isValid() {
		return isValid;
	}

	/**
	 * Reset to true by the dialog-complete handler after every file selection.
	 */
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	@Override
	protected void onLoad() {
		// Re-evaluated each time the view is attached; rules of a global field type cannot be
		// imported into.
		importKVExtractionUploader.setEnabled(!presenter.isGlobal());
	}
}
