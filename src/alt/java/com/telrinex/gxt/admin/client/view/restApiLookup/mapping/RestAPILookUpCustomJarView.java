package com.telrinex.gxt.admin.client.view.restApiLookup.mapping;

import com.telrinex.dcma.shared.enums.ResponseType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.RestAPILookupApplyMappingDirtyEvent;
import com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping.RestAPILookUpCustomJarPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.ExceptionDialogWindow;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.MultiFileUploader;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.shared.dto.FileType;
import com.telrinex.gxt.core.shared.dto.RestAPILookupCustomJarDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.validator.RegExValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

/**
 * This class implements the MVP pattern {@code View} class. This provides user interface, as well as interaction with the user for the
 * RestAPI Lookup custom jar section.
 * 
 * @see RestAPILookUpCustomJarPresenter
 */
public class RestAPILookUpCustomJarView extends BatchClassInlineView<RestAPILookUpCustomJarPresenter> {

	/**
	 * REGEX_FULLY_QUALIFIED_CLASS_NAME
	 */
	private static final String REGEX_FULLY_QUALIFIED_CLASS_NAME = "([a-zA-Z_$][a-zA-Z\\d_$]*\\.)*[a-zA-Z_$][a-zA-Z\\d_$]*";

	/**
	 * INVALID_FULLY_QUALIFIED_CLASS_NAME.
	 */
	private static final String INVALID_FULLY_QUALIFIED_CLASS_NAME = LocaleDictionary
			.getMessageValue("invalid_fully_qualified_class_name");

	/**
	 * CONNECTION_DETAILS.
	 */
	private static final String CONNECTION_DETAILS = LocaleDictionary.getConstantValue("sp_connection_details");

	/**
	 * The label for fullyQualifiedClassLabel.
	 */
	private static final String FULLY_QUALIFIED_CLASS_NAME = LocaleDictionary.getConstantValue("fully_qualified_class_name");

	/**
	 * The label for uploadJarLabel.
	 */
	private static final String UPLOAD_JAR_FILE = LocaleDictionary.getConstantValue("upload_jar_file");

	/**
	 * The label for responseTypeLabel.
	 */
	private static final String RESPONSE_TYPE = LocaleDictionary.getConstantValue("label_response_type");

	/**
	 * The message value for EMPTY_VALIDATOR_MESSAGE_VALUE.
	 */
	private static final String EMPTY_VALIDATOR_MESSAGE_VALUE = LocaleDictionary.getMessageValue("value_cannot_be_empty");

	/**
	 * uploadFormAction, holds the Url which process the posted form.
	 */
	private static final String UPLOAD_FORM_ACTION = "/dcma/uploadRestAPIJarFile";

	/**
	 * A map of invalid file names to their error messages.
	 */
	private Map<String, String> invalidFiles = new HashMap<String, String>(1);

	/**
	 * Binder.
	 */
	private static final Binder BINDER = GWT.<Binder> create(Binder.class);

	/**
	 * customJarDetailsPanel.
	 */
	@UiField
	protected HorizontalPanel customJarDetailsPanel;

	/**
	 * responseTypeLabel.
	 */
	@UiField
	protected MandatoryLabel responseTypeLabel;

	/**
	 * responseTypeComboBox.
	 */
	@UiField
	protected ComboBox responseTypeComboBox;

	/**
	 * uploadJarLabel.
	 */
	@UiField
	protected MandatoryLabel uploadJarLabel;

	/**
	 * uploadJarTextField.
	 */
	@UiField
	protected TextField uploadJarTextField;

	/**
	 * jarUploader.
	 */
	@UiField
	protected MultiFileUploader jarUploader;

	/**
	 * inputForm
	 */
	@UiField
	protected FormPanel inputForm;

	/**
	 * fullyQualifiedClassLabel
	 */
	@UiField
	protected MandatoryLabel fullyQualifiedClassLabel;

	/**
	 * fullyQualifiedClassTextField
	 */
	@UiField
	protected TextField fullyQualifiedClassTextField;
 
	/**
	 * connectionDetailsFieldSet
	 */
	@UiField
	protected FieldSet connectionDetailsFieldSet;

	/**
	 * uploadedJarName, holds the Jar name which is in upload state.
	 */
	private String uploadedJarName;

	/**
	 * uploadedTempJarName, hold the jar name which is already uploaded.
	 */
	private String uploadedTempJarName;

	/**
	 * Temp name of the jar being uploaded, kept as uploadedTempJarName once the upload succeeds.
	 */
	private String pendingTempJarName;

	/**
	 * Ids of the jars queued in the current file dialog.
	 */
	private final List<String> queuedFileIds = new ArrayList<>();

	/**
	 * Validator rejecting empty values.
	 */
	private EmptyValueValidator emptyValueValidator;

	/**
	 * Constructor
	 */
	public RestAPILookUpCustomJarView() {
		initWidget(BINDER.createAndBindUi(this));
		setAttributes();
		// The validator has to exist before addValidators runs, because that method reads it
		// through the getter and would otherwise attach null to three fields.
		setEmptyValueValidator(new EmptyValueValidator(EMPTY_VALIDATOR_MESSAGE_VALUE));
		addValidators();
		initializeUploader();
		addValueChangeHandler();
	}
	
	/**
	 * add value change handler to all the fields
	 * 
	 * @return void
	 */
	private void addValueChangeHandler() {
		ValueChangeHandler<String> handler = new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// Any edit to the response type, class name or jar field marks the mapping as
				// dirty on the shared event bus.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
			}
		};
		responseTypeComboBox.addValueChangeHandler(handler);
		fullyQualifiedClassTextField.addValueChangeHandler(handler);
		uploadJarTextField.addValueChangeHandler(handler);
	}

	/**
	 * on Load function. Sets the views.
	 * 
	 * @return void
	 */
	@Override
    protected void onLoad() {
        super.onLoad();
        // The fields are editable only when the presenter is not global. For a global presenter,
        // every field and the uploader are disabled.
        showReferencedView(!presenter.isGlobal());
    }
	
	/**
	 * initialize the widgets and controls. Called to populate the fields.
	 */
	@Override
	public void initialize() {
		super.initialize();
	}

	/**
	 * Enables or disables the fields depending on the value passed
	 * 
	 * @param referenced
	 *            flag indicates if rest Api look up items are referenced to document type or not
	 */
	private void showReferencedView(final boolean referenced) {
		responseTypeComboBox.setEnabled(referenced);
		fullyQualifiedClassTextField.setEnabled(referenced);
		uploadJarTextField.setEnabled(referenced);
		jarUploader.setEnabled(referenced);
		// Drag and drop stays off, so the only way to pick files is the browse button. That keeps
		// all selections going through the file dialog handlers below.
		jarUploader.setEnableDragDrop(false);
		jarUploader.getUploader().setButtonText(
				"<button type=\"button\" class=\"gwt-Button restAPIUploadButton\">Browse</button>");
	}
	
	/**
	 * Determines the selected file type.
	 * @param fileName String.
	 * @return boolean.
	 */
	protected boolean isFileTypeJar(final String fileName) {
		final String extension = getFileExtension(fileName);
		return null != extension && FileType.JAR.getExtension().equalsIgnoreCase(extension);
	}
	/**
	 * Initializes the MultiFileUploader configuration for custom jars. Intialize the MultiFileUploader file queue handlers.
	 */
	public void initializeUploader() {
		FileQueuedHandler fileQueuedHandler = new FileQueuedHandler() {
			@Override
			public boolean onFileQueued(final FileQueuedEvent event) {
				boolean queued = false;
				final File _file = event.getFile();
				// Only names ending in a "jar" extension, in any case, are queued. The name is
				// remembered here so it can be shown and turned into a temp name once the dialog
				// closes.
				if (isFileTypeJar(_file.getName())) {
					setUploadedJarName(_file.getName());
					queuedFileIds.add(_file.getId());
					queued = true;
				} else {
					// A rejected file is not reported right away. It is stored by name without its
					// path, and the dialog-complete handler shows one combined error for it.
					invalidFiles.put(StringUtil.getNameExcludingPath(_file.getName()), LocaleDictionary
							.getMessageValue("unsupported_file_format"));
					jarUploader.cancelUpload(event.getFile().getId(), false);
					queued = false;
				}
				return queued;
			}

		};
		jarUploader.addFileQueuedHandler(fileQueuedHandler);

		FileQueueErrorHandler fileQueueErrorHandler = new FileQueueErrorHandler() {
			@Override
			public boolean onFileQueueError(final FileQueueErrorEvent event) {
				boolean result = true;
				final long sizeZero = 0;
				// The uploader reports empty files as a queue error. They are recorded as invalid
				// and cancelled, while any other queue error is let through with true.
				if (sizeZero == event.getFile().getSize()) {
					invalidFiles.put(StringUtil.getNameExcludingPath(event.getFile().getName()), LocaleDictionary
							.getMessageValue("zero_byte_file_error"));
					jarUploader.cancelUpload(event.getFile().getId(), false);
					result = false;
				} else {
					result = true;
				}
				return result;
			}
		};
		jarUploader.addFileQueuedErrorHandler(fileQueueErrorHandler);

		// Fire when all the selected file upload is completed i.e. queue is empty.
		UploadCompleteHandler uploadCompleteHandler = new UploadCompleteHandler() {

			@Override
			public boolean onUploadComplete(final UploadCompleteEvent event) {
				ScreenMaskUtility.unmaskScreen();
				return true;
			}
		};
		jarUploader.addUploadCompleteHandler(uploadCompleteHandler);

		// Fire after successful upload.
		UploadSuccessHandler uploadSuccessHandler = new UploadSuccessHandler() {

			@Override
			public boolean onUploadSuccess(final UploadSuccessEvent event) {
				// The temp name is kept only once the server has stored the jar.
				setUploadedTempJarName(pendingTempJarName);
				// Both the value and the displayed text are set, so that validation and the screen
				// agree. The field then becomes read-only, so the jar name can only change through
				// a new upload.
				uploadJarTextField.setValue(getUploadedJarName());
				uploadJarTextField.setText(getUploadedJarName());
				uploadJarTextField.setReadOnly(true);
				// A finished upload counts as an unsaved change, in the same way as a manual edit
				// to any field.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
				return true;
			}
		};

		// Fires after error in upload.
		UploadErrorHandler uploadErrorHandler = new UploadErrorHandler() {

			@Override
			public boolean onUploadError(final UploadErrorEvent event) {
				// The field and temp name keep their previous values. The screen mask stays on until
				// onUploadComplete runs.
				new ExceptionDialogWindow(LocaleDictionary.getConstantValue("error_title"), event.getMessage(),
						DialogIcon.ERROR).show();
				return false;
			}
		};
		jarUploader.addUploadErrorHandler(uploadErrorHandler);
		jarUploader.addUploadSuccessHandler(uploadSuccessHandler);

		// Fires when the file selection dialog is closed.
		final FileDialogCompleteHandler fileDialogCompleteHandler = new FileDialogCompleteHandler() {

			@Override
			public boolean onFileDialogComplete(final FileDialogCompleteEvent event) {
				boolean result = false;
				final Map<String, String> currentInvalidFiles = getInvalidFiles();
				// An upload starts only when the dialog produced no invalid files and exactly one
				// file is queued. If another upload is still running, the file is accepted but no
				// new upload is started.
				if (CollectionUtil.isEmpty(currentInvalidFiles)) {
					if (event.getTotalFilesInQueue() == 1) {
						if (jarUploader.getUploadsInProgress() <= 0) {
							startUploadProcess();
						}
						result = true;
					} else {
						final String message = LocaleDictionary.getMessageValue("max_file_count_custom_jar");
						unMaskScreenError(message);
						result = false;
					}
				} else {
					final String message = LocaleDictionary.getMessageValue("invalid_input_file_custom_jar");
					unMaskScreenError(message);
					result = false;
				}
				if (!result) {
					for (final String fileId : queuedFileIds) {
						jarUploader.cancelUpload(fileId, false);
					}
				}
				queuedFileIds.clear();
				return result;
			}

			private void startUploadProcess() {
				// The upload is tied to the selected batch class and document type, which are sent
				// as the "batchClassID" and "docName" POST parameters.
				final String documentTypeName = presenter.getController().getSelectedDocumentType().getName();
				jarUploader.setUploadURL(UPLOAD_FORM_ACTION);

				final Map<String, String> postParams = new HashMap<>();
				// The temp name is held until the upload succeeds, so getUploadedTempJarName only
				// gives a name the server received.
				final String tempName = getTempJarName();
				pendingTempJarName = tempName;
				
				if (!StringUtil.isNullOrEmpty(tempName)) {
					postParams.put("tempJarName", tempName);
				}
				postParams.put("batchClassID", presenter.getController().getSelectedBatchClass().getIdentifier());
				postParams.put("docName", documentTypeName);
				// set the POST parameters for the upload request
				jarUploader.setPostBodyParams(postParams);
				// The screen is masked until onUploadComplete unmasks it.
				ScreenMaskUtility.maskScreen();
				jarUploader.startUpload();
			}

			/**
			 * Adds the timestamp between the file name and its extension.
			 * @return the temporary jar name
			 */
			private String getTempJarName() {
				final long timestamp = System.currentTimeMillis();
				final String jarName = getUploadedJarName();
				// The current time is inserted before the extension, so "lookup.jar" becomes
				// "lookup_1700000000000.jar". Only jar names reach this point, so both the name
				// part and the extension part contain text.
				return getFileName(jarName) + "_" + timestamp + "." + getFileExtension(jarName);
			}
		};
		jarUploader.addFileDialogCompleteHandler(fileDialogCompleteHandler);

	}

	/**
	 * Get file extension. If file doesn't have an extension, return null.
	 * @param fileName Name of the file.
	 * @return Extension of the file without dot.
	 */
	private String getFileExtension(final String fileName) {
		String extension = null;
		if (!StringUtil.isNullOrEmpty(fileName)) {
			final int dotIndex = fileName.lastIndexOf('.');
			// lastIndexOf picks the final dot, so "a.b.jar" gives "jar" here and "a.b" from
			// getFileName. A name with no dot returns null.
			if (dotIndex != -1 && dotIndex != fileName.length()) {
				extension = fileName.substring(dotIndex + 1);
			}
		}
		return extension;
	}

	/**
	 * Get file name excluding the extension.
	 * @param fileName Name of the file
	 * @return the name of the file excluding extension.
	 */
	private String getFileName(final String fileName) {
		String name = null;
		if (!StringUtil.isNullOrEmpty(fileName)) {
			final int dotIndex = fileName.lastIndexOf('.');
			if (dotIndex != -1 && dotIndex != fileName.length()) {
				name = fileName.substring(0, dotIndex);
			}
		}
		return name;
	}
	
	/**
	 * Unmasks the screen and throws an error popup message.
	 * @param message the error message to show
	 */
	private void unMaskScreenError(final String message) {
		// The mask is removed before the dialog opens, so the user can interact with it.
		ScreenMaskUtility.unmaskScreen();
		final ExceptionDialogWindow dialog = new ExceptionDialogWindow(LocaleDictionary.getConstantValue("error_title"), message,
				DialogIcon.ERROR);
		dialog.setExceptionMessage(LocaleDictionary.getMessageValue("inavlid_file_list"));
		// Every invalid file is listed as "name : message".
		for (final String fileName : getInvalidFiles().keySet()) {
			dialog.addExceptionMessage(fileName + " : " + invalidFiles.get(fileName));
		}
		dialog.setButtonText(LocaleDictionary.getConstantValue("invalid_files"));
		dialog.show();
		// The map is emptied after it is shown, so the next file selection starts with no leftover
		// errors. Without this, every later selection would be rejected.
		getInvalidFiles().clear();
	}

	/**
	 * add validators for widgets.
	 * 
	 * @return void
	 */
	private void addValidators() {
		responseTypeComboBox.addValidator(getEmptyValueValidator());
		fullyQualifiedClassTextField.addValidator(getEmptyValueValidator());
		// Both the empty check and the regex check apply. The regex requires dot-separated Java
		// identifiers, so "com.x.My$Impl" passes, while "1abc" and "a..b" fail.
		fullyQualifiedClassTextField.addValidator(new RegExValidator(REGEX_FULLY_QUALIFIED_CLASS_NAME,
				INVALID_FULLY_QUALIFIED_CLASS_NAME));
		uploadJarTextField.addValidator(getEmptyValueValidator());
	}

	/**
	 * Used to set the label of UI.
	 */
	private void setAttributes() {
		connectionDetailsFieldSet.setHeading(CONNECTION_DETAILS);
		responseTypeLabel.setLabelText(RESPONSE_TYPE);
		uploadJarLabel.setLabelText(UPLOAD_JAR_FILE);
		fullyQualifiedClassLabel.setLabelText(FULLY_QUALIFIED_CLASS_NAME);
	}

	/**
	 * check if the mandatory fields are set.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		boolean responseTypeValid = responseTypeComboBox.validate();
		boolean uploadJarValid = uploadJarTextField.validate();
		boolean fullyQualifiedValid = fullyQualifiedClassTextField.validate();
		// All three fields are validated before the results are combined. Because nothing
		// short-circuits, every invalid field gets its error marker at once.
		return (responseTypeValid && fullyQualifiedValid && uploadJarValid);
	}

	/**
	 * Clear all the views.
	 * 
	 * @return void
	 */
	public void clear() {
		responseTypeComboBox.clear();
		uploadJarTextField.clear();
		fullyQualifiedClassTextField.clear();
		// Only the temp name is reset here. uploadedJarName keeps the name of the last queued
		// file.
		uploadedTempJarName = null;
	}

	/**
	 * Get response type value from page
	 * 
	 * @return response type String
	 */
	public String getResponseType() {
		return (String) responseTypeComboBox.getValue();
	}

	/**
	 * Get the file name of jar file uploaded.
	 * @return the uploaded jar file name.
	 */
	public String getUploadedJarFile() {
		return (String) uploadJarTextField.getValue();
	}

	/**
	 * get the fully qualified class name entered.
	 * 
	 * @return fully Qualified Class Name String
	 */
	public String getFullyQualifiedClassName() {
		return (String) fullyQualifiedClassTextField.getValue();
	}

	/**
	 * @return the invalidFiles
	 */
	public Map<String, String> getInvalidFiles() {
		return invalidFiles;
	}

	/**
	 * @param files
	 *            the invalidFiles to set
	 */
	public void setInvalidFiles(final Map<String, String> files) {
		this.invalidFiles = files;
	}

	/**
	 * @return the uploadedJarName
	 */
	public String getUploadedJarName() {
		return uploadedJarName;
	}

	/**
	 * @param jarName
	 *            the jarName to set
	 */
	public void setUploadedJarName(final String jarName) {
		this.uploadedJarName = jarName;
	}

	/**
	 * @return the tempJarName
	 */
	public String getUploadedTempJarName() {
		return uploadedTempJarName;
	}

	/**
	 * Populates the fields of REST API custom jar section.
	 * 
	 * @param dto
	 *            {@link RestAPILookupCustomJarDTO} instance.
	 */
	public void populateFields(final RestAPILookupCustomJarDTO dto) {
		// The store is refilled on every call, before any value is chosen.
		populateResponseTypeComboBox();
		if (null != dto) {
			responseTypeComboBox.setText(dto.getResponseType());
			// Passing false means no ValueChangeEvent fires, so loading saved data does not mark
			// the mapping as dirty.
			responseTypeComboBox.setValue(dto.getResponseType(), false);
			uploadJarTextField.setText(dto.getJarPath());
			uploadJarTextField.setValue(dto.getJarPath());
			fullyQualifiedClassTextField.setText(dto.getClassName());
			fullyQualifiedClassTextField.setValue(dto.getClassName());
			// The temp name comes from the saved DTO, so a later upload overwrites it, but an
			// untouched jar keeps its stored temp path.
			setUploadedTempJarName(dto.getJarPathTemp());
		} else {
			// When there is no DTO, the response type defaults to XML.
			populateDefaultResponseTypeComboValue();
		}
	}

	/**
	 * Populates the response type combo box.
	 */
	private void populateResponseTypeComboBox() {
		// The store is cleared first, so repeated calls do not duplicate the entries.
		responseTypeComboBox.getStore().clear();
		ResponseType[] responseTypes = ResponseType.values();
		List<String> responseTypeNames = new ArrayList<String>();
		for (ResponseType responseType : responseTypes) {
			// The entries use toString() while the default uses name(). The two only match if
			// ResponseType leaves toString unchanged.
			responseTypeNames.add(responseType.toString());
		}
		responseTypeComboBox.getStore().addAll(responseTypeNames);
	}
	
	/**
	 * Populates the default response type combo box value.
	 */
	private void populateDefaultResponseTypeComboValue() {
		responseTypeComboBox.setValue(ResponseType.XML.name(), false);
		responseTypeComboBox.setText(ResponseType.XML.name());
	}
	/**
	 * Set the name of temp jar file uploaded.
	 * @param tempJarName the temp jar name
	 */
	public void setUploadedTempJarName(final String tempJarName) {
		this.uploadedTempJarName = tempJarName;
	}

	/**
	 * @return the emptyValueValidator
	 */
	public EmptyValueValidator getEmptyValueValidator() {
		return emptyValueValidator;
	}

	/**
	 * @param validator
	 *            the emptyValueValidator to set
	 */
	public void setEmptyValueValidator(final EmptyValueValidator validator) {
		this.emptyValueValidator = validator;
	}

	/**
	 * @see com.google.gwt.uibinder.client.UiBinder
	 */
	interface Binder extends UiBinder<Widget, RestAPILookUpCustomJarView> {
		// The empty interface
	}
}
