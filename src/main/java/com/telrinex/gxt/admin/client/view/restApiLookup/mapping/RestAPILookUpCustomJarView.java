/*
 * A GWT form for the custom-JAR variant of a REST API lookup mapping, collecting a response type,
 * an uploaded JAR and a fully qualified class name. Picking a file runs through the uploader
 * handlers in order: the queue handler accepts only .jar files and records the others in
 * invalidFiles. The dialog-complete handler then starts an upload only for exactly one valid file,
 * posting a timestamped temp name under a masked screen. The success handler promotes that temp
 * name and fills the read-only jar field, and the complete handler unmasks. The presenter reads
 * the result through the getters, and populateFields loads a saved DTO back in.
 */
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
 * {@link RestAPILookUpCustomJarView} is responsible to create REST API Lookup CustomJar UI.
 * 
 */
public class RestAPILookUpCustomJarView extends BatchClassInlineView<RestAPILookUpCustomJarPresenter> {

	/**
	 * Matches one or more Java-identifier segments joined by single dots, such as
	 * "com.example.Mapper"; each segment starts with a letter, underscore or dollar sign.
	 */
	private static final String REGEX_FULLY_QUALIFIED_CLASS_NAME = "([a-zA-Z_$][a-zA-Z\\d_$]*\\.)*[a-zA-Z_$][a-zA-Z\\d_$]*";

	private static final String INVALID_FULLY_QUALIFIED_CLASS_NAME = LocaleDictionary.getMessageValue("invalid_fully_qualified_class_name");

	private static final String CONNECTION_DETAILS = LocaleDictionary.getConstantValue("sp_connection_details");

	private static final String FULLY_QUALIFIED_CLASS_NAME = LocaleDictionary.getConstantValue("fully_qualified_class_name");

	private static final String UPLOAD_JAR_FILE = LocaleDictionary.getConstantValue("upload_jar_file");

	private static final String RESPONSE_TYPE = LocaleDictionary.getConstantValue("label_response_type");
	
	private static final String EMPTY_VALIDATOR_MESSAGE_VALUE = LocaleDictionary.getMessageValue("value_cannot_be_empty");

	/**
	 * Set as the uploader's target URL each time startUploadProcess begins an upload.
	 */
	private static final String UPLOAD_FORM_ACTION = "/dcma/uploadRestAPIJarFile";
	
	/**
	 * File name without path mapped to a localized reason; filled by the queue and queue-error
	 * handlers, then shown and emptied by unMaskScreenError.
	 */
	private Map<String, String> invalidFiles = new HashMap<String, String>(1);
	
	/**
	 * BINDER {@link Binder}.
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected HorizontalPanel customJarDetailsPanel;

	@UiField
	protected MandatoryLabel responseTypeLabel;

	@UiField
	protected ComboBox responseTypeComboBox;
	
	@UiField
	protected MandatoryLabel uploadJarLabel;
	
	@UiField
	protected TextField uploadJarTextField;
	
	@UiField
	protected MultiFileUploader jarUploader;
	
	@UiField
	protected FormPanel inputForm;
	
	@UiField
	protected MandatoryLabel fullyQualifiedClassLabel;

	@UiField
	protected TextField fullyQualifiedClassTextField;

	@UiField
	protected FieldSet connectionDetailsFieldSet;
	
	/**
	 * Name of the last jar the queue handler accepted; shown in the jar field after a successful
	 * upload and used to build the temp name.
	 */
	private String uploadedJarName;
	
	/**
	 * Server-side temp name of the jar; set only by a successful upload or from a loaded DTO, and
	 * reset to null by clear().
	 */
	private String uploadedTempJarName;
	
	/**
	 * Temp name generated when an upload starts; copied into uploadedTempJarName only on success.
	 */
	private String pendingTempJarName;
	
	/**
	 * Ids of the jar files queued during the current file dialog; cancelled if the dialog is
	 * rejected and emptied after every dialog.
	 */
	private final List<String> queuedFileIds = new ArrayList<String>();

	/**
	 * {@link EmptyValueValidator} instance to validate responseTypeComboBox, uploadJarTextField and fullyQualifiedClassTextField.
	 */
	private EmptyValueValidator emptyValueValidator;
	
	/**
	 * Interface for {@link UiBinder}.
	 * 
	 */
	interface Binder extends UiBinder<Widget, RestAPILookUpCustomJarView> {
		// NO IMPLEMENTATION NEEDED
	}

	public RestAPILookUpCustomJarView() {
		// Binding comes first so the @UiField widgets exist; the validator must be set before
		// addValidators, which reads it through the getter and would otherwise register null.
		initWidget(BINDER.createAndBindUi(this));
		setAttributes();
		setEmptyValueValidator(new EmptyValueValidator(EMPTY_VALIDATOR_MESSAGE_VALUE));
		addValidators();
		
		initializeUploader();
		addValueChangeHandler();
	}

	private void addValueChangeHandler() {
		// One shared handler, so a user edit in any of the three fields fires the same dirty event
		// on the batch class management bus.
		ValueChangeHandler<String> valueChangeHandler = new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
			}
			
		};
		
		responseTypeComboBox.addValueChangeHandler(valueChangeHandler);
		fullyQualifiedClassTextField.addValueChangeHandler(valueChangeHandler);
		uploadJarTextField.addValueChangeHandler(valueChangeHandler);
	}

	/**
	 * @see com.sencha.gxt.widget.core.client.Component#onLoad()
	 */
	@Override
	protected void onLoad() {
		super.onLoad();
		// Fields are editable only when the presenter reports a non-global mapping.
		showReferencedView(!presenter.isGlobal());
	}

	/**
	 * @see com.telrinex.gxt.admin.client.view.BatchClassInlineView#initialize()
	 */
	@Override
	public void initialize() {
		super.initialize();
	}

	/**
	 * This method make all the fields disable if show in case of global setting
	 * 
	 * @param enabled boolean
	 */
	private void showReferencedView(boolean enabled) {
		responseTypeComboBox.setEnabled(enabled);
		fullyQualifiedClassTextField.setEnabled(enabled);
		uploadJarTextField.setEnabled(enabled);
		jarUploader.setEnabled(enabled);
		// Drag and drop stays off whatever the flag, so files arrive only through the browse
		// button whose HTML is set next.
		jarUploader.setEnableDragDrop(false);
		final String restAPIUploadButton = "<button type=\"button\" class=\"gwt-Button restAPIUploadButton\">Browse</button>";
		jarUploader.getUploader().setButtonText(restAPIUploadButton);
	}
	
	protected boolean isFileTypeJar(String fileName) {
		// Compares the text after the last dot with the JAR extension, ignoring case; a name with
		// no dot yields a null extension and so false.
		String extension = getFileExtension(fileName);
		return null == extension ? false : FileType.JAR.getExtension().equalsIgnoreCase(extension);
	}
	
	public void initializeUploader() {

		// The returned flag decides whether the file stays in the uploader queue.
		FileQueuedHandler fileQueueHandler = new FileQueuedHandler() {

			@Override
			public boolean onFileQueued(final FileQueuedEvent fileQueuedHandler) {
				boolean mustQueue = false;
				File file = fileQueuedHandler.getFile();
				if (isFileTypeJar(file.getName())) {
					setUploadedJarName(file.getName());
					queuedFileIds.add(file.getId());
					mustQueue = true;
				} else {
					invalidFiles.put(StringUtil.getNameExcludingPath(file.getName()), LocaleDictionary
							.getMessageValue("unsupported_file_format"));
					// Cancelled so it is never uploaded; the non-empty invalidFiles then makes the
					// dialog-complete handler reject the whole selection.
					jarUploader.cancelUpload(fileQueuedHandler.getFile().getId(), false);
					mustQueue = false;
				}
				return mustQueue;
			}
		};
		jarUploader.addFileQueuedHandler(fileQueueHandler);

		// Only zero-byte files are recorded and cancelled here; for any other queue error the
		// handler returns true.
		FileQueueErrorHandler fileQueueErrorHandler = new FileQueueErrorHandler() {

			@Override
			public boolean onFileQueueError(FileQueueErrorEvent event) {
				boolean accept = true;
				if (event.getFile().getSize() == 0) {
					invalidFiles.put(StringUtil.getNameExcludingPath(event.getFile().getName()), LocaleDictionary
							.getMessageValue("zero_byte_file_error"));
					jarUploader.cancelUpload(event.getFile().getId(), false);
					accept = false;
				} else {
					accept = true;
				}
				return accept;
			}
		};

		jarUploader.addFileQueuedErrorHandler(fileQueueErrorHandler);

		UploadCompleteHandler completeHandler = new UploadCompleteHandler() {

			@Override
			public boolean onUploadComplete(UploadCompleteEvent uploadComplete) {
				// Runs after success or error alike, pairing with maskScreen in
				// startUploadProcess.
				ScreenMaskUtility.unmaskScreen();
				return true;
			}
		};
		jarUploader.addUploadCompleteHandler(completeHandler);
		
		UploadSuccessHandler successHandler = new UploadSuccessHandler() {
			@Override
			public boolean onUploadSuccess(UploadSuccessEvent uploadSuccess) {
				// The temp name is kept only once the server has stored the jar.
				setUploadedTempJarName(pendingTempJarName);
				// Both value and text are set so validation and display agree on the new name.
				uploadJarTextField.setValue(getUploadedJarName());
				uploadJarTextField.setText(getUploadedJarName());
				// Read-only so the jar name can change only through another upload.
				uploadJarTextField.setReadOnly(true);
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
				return true;
			}
		};
		jarUploader.addUploadErrorHandler(new UploadErrorHandler() {
			@Override
			public boolean onUploadError(UploadErrorEvent uploadError) {
				// The field and temp name keep their previous values; the mask is still cleared by
				// the complete handler.
				new ExceptionDialogWindow(LocaleDictionary.getConstantValue("error_title"), uploadError.getMessage(),
						DialogIcon.ERROR).show();
				// Returns false after showing the server's message.
				return false;
			}
		});
		jarUploader.addUploadSuccessHandler(successHandler);
		
		
		// Accepts the selection only when nothing was flagged invalid and exactly one file is
		// queued; for example, picking two jars shows the maximum-count error and cancels both
		// ids.
		FileDialogCompleteHandler fileDialogCompleteHandler = new FileDialogCompleteHandler() {

			/**
			 * @see org.moxieapps.gwt.uploader.client.events.FileDialogCompleteHandler#onFileDialogComplete(org.moxieapps.gwt.uploader.client.events.FileDialogCompleteEvent)
			 */
			@Override
			public boolean onFileDialogComplete(FileDialogCompleteEvent event) {
				Map<String, String> invalidFileMap = getInvalidFiles();
				boolean dialogComplete = false;
				String errorMessage;
				if (CollectionUtil.isEmpty(invalidFileMap)) {
					if (event.getTotalFilesInQueue() == 1) {
						// Starts only when no upload is running; the dialog is still reported
						// complete either way.
						if (jarUploader.getUploadsInProgress() <= 0) {
							startUploadProcess();
						}
						dialogComplete = true;
					} else {
						errorMessage = LocaleDictionary.getMessageValue("max_file_count_custom_jar");
						unMaskScreenError(errorMessage);
					}
				} else {
					errorMessage = LocaleDictionary.getMessageValue("invalid_input_file_custom_jar");
					unMaskScreenError(errorMessage);
				}
				if (!dialogComplete) {
					// Without this, jars queued in a rejected dialog would remain queued for a
					// later upload.
					for (String fileId : queuedFileIds) {
						jarUploader.cancelUpload(fileId, false);
					}
				}
				// Reset after every dialog so ids never carry over into the next selection.
				queuedFileIds.clear();
				return dialogComplete;
			}

			private void startUploadProcess() {
				// Needs a selected document type and batch class on the presenter's controller;
				// their name and identifier go into the post body with the temp name.
				String documentTypeName = presenter.getController().getSelectedDocumentType().getName();
				jarUploader.setUploadURL(UPLOAD_FORM_ACTION);
				Map<String, String> postParams = new HashMap<String, String>();
				String tempJarName = getTempJarName();
				// The temp name is held until the upload succeeds, so the presenter later passes
				// only a name the server received.
				pendingTempJarName = tempJarName;
				if (!StringUtil.isNullOrEmpty(tempJarName)) {
					postParams.put("tempJarName", tempJarName);
				}
				postParams.put("batchClassID", presenter.getController()
						.getSelectedBatchClass().getIdentifier());
				postParams.put("docName", documentTypeName);
				
				jarUploader.setPostBodyParams(postParams);
				// The mask is lifted by the upload-complete handler.
				ScreenMaskUtility.maskScreen();
				jarUploader.startUpload();

			}

			private String getTempJarName() {
				// Base name, underscore, current milliseconds, dot, extension: "lookup.jar" at
				// time 12345 gives "lookup_12345.jar".
				long currentTime = System.currentTimeMillis();
				String uploadedFileName = getUploadedJarName();
				StringBuilder tempJarName = new StringBuilder();
				tempJarName.append(getFileName(uploadedFileName));
				tempJarName.append('_');
				tempJarName.append(currentTime);
				tempJarName.append('.');
				tempJarName.append(getFileExtension(uploadedFileName));
				return tempJarName.toString();

			}
		};
		jarUploader.addFileDialogCompleteHandler(fileDialogCompleteHandler);
	}
	
	private String getFileExtension(String uploadedFileName) {
		// Text after the last dot, or null for a null or empty name or one without a dot;
		// "a.b.jar" gives "jar".
		String extension = null;
		if (!StringUtil.isNullOrEmpty(uploadedFileName)) {
			int lastDotIndex = uploadedFileName.lastIndexOf('.');
			if (lastDotIndex != -1 && lastDotIndex != uploadedFileName.length()) {
				extension = uploadedFileName.substring(lastDotIndex + 1);
			}
		}
		return extension;
	}

	private String getFileName(String uploadedFileName) {
		// Text before the last dot, under the same null rules as getFileExtension; "a.b.jar" gives
		// "a.b".
		String tempJarName = null;
		if (!StringUtil.isNullOrEmpty(uploadedFileName)) {
			int lastDotIndex = uploadedFileName.lastIndexOf('.');
			if (lastDotIndex != -1 && lastDotIndex != uploadedFileName.length()) {
				tempJarName = uploadedFileName.substring(0, lastDotIndex);
			}
		}
		return tempJarName;
	}
	
	private void unMaskScreenError(String errorMessage) {
		// Lists each recorded invalid file with its reason beneath the given message, then empties
		// invalidFiles so the next dialog starts clean.
		ScreenMaskUtility.unmaskScreen();
		ExceptionDialogWindow exDialog = new ExceptionDialogWindow(LocaleDictionary.getConstantValue("error_title"),
				errorMessage, DialogIcon.ERROR);
		exDialog.setExceptionMessage(LocaleDictionary.getMessageValue("inavlid_file_list"));
		for (String fileName : getInvalidFiles().keySet()) {
			exDialog.addExceptionMessage(fileName + " : " + invalidFiles.get(fileName));
		}
		exDialog.setButtonText(LocaleDictionary.getConstantValue("invalid_files"));
		exDialog.show();
		getInvalidFiles().clear();
	}

	private void addValidators() {
		// The same EmptyValueValidator instance serves all three fields; the class name
		// additionally has to match the identifier pattern.
		this.responseTypeComboBox.addValidator(getEmptyValueValidator());
		this.fullyQualifiedClassTextField.addValidator(getEmptyValueValidator());
		this.fullyQualifiedClassTextField.addValidator(new RegExValidator(REGEX_FULLY_QUALIFIED_CLASS_NAME, INVALID_FULLY_QUALIFIED_CLASS_NAME));
		this.uploadJarTextField.addValidator(getEmptyValueValidator());
	}

	/**
	 * Method to set attributes of different widgets.
	 */
	private void setAttributes() {
		connectionDetailsFieldSet.setHeadingText(CONNECTION_DETAILS);
		responseTypeLabel.setLabelText(RESPONSE_TYPE);
		uploadJarLabel.setLabelText(UPLOAD_JAR_FILE);
		fullyQualifiedClassLabel.setLabelText(FULLY_QUALIFIED_CLASS_NAME);
	}
	
	public boolean isValid() {
		// Each field is validated in its own statement so all three show their error state;
		// combining the calls with && would stop at the first failure.
		boolean responseTypeComboIsValid = this.responseTypeComboBox.validate();
		boolean inputJarIsValid = this.uploadJarTextField.validate();
		boolean fullyQualifiedClassNameTextFieldIsValid = this.fullyQualifiedClassTextField.validate();
		return responseTypeComboIsValid && fullyQualifiedClassNameTextFieldIsValid && inputJarIsValid;
	}

	public void clear() {
		this.responseTypeComboBox.clear();
		this.uploadJarTextField.clear();
		this.fullyQualifiedClassTextField.clear();
		// uploadedJarName and pendingTempJarName are left as they were.
		this.uploadedTempJarName = null;
	}

	/**
	 * 
	 * @return {@link String} responseTypeComboBox.getValue()
	 */
	public String getResponseType() {
		return responseTypeComboBox.getValue();
	}

	/**
	 * @return {@link String} getValue of uploadJarTextField
	 */
	public String getUploadedJarFile() {
		return uploadJarTextField.getValue();
	}

	/**
	 * @return {@link String} getValue of fullyQualifiedClassTextField
	 */
	public String getFullyQualifiedClassName() {
		return fullyQualifiedClassTextField.getValue();
	}

	public Map<String, String> getInvalidFiles() {
		return invalidFiles;
	}

	public void setInvalidFiles(Map<String, String> invalidFiles) {
		this.invalidFiles = invalidFiles;
	}

	public String getUploadedJarName() {
		return uploadedJarName;
	}

	public void setUploadedJarName(String uploadedJarName) {
		this.uploadedJarName = uploadedJarName;
	}

	public String getUploadedTempJarName() {
		return uploadedTempJarName;
	}

	/**
	 * The method populate input fields only when selectedCustomJarDTO is not null else it populates resposne combobox with default
	 * value.
	 * 
	 * 
	 * @param selectedCustomJarDTO {@link RestAPILookupCustomJarDTO}
	 */
	public void populateFields(RestAPILookupCustomJarDTO selectedCustomJarDTO) {
		// The store is rebuilt from every ResponseType constant's toString on each call, so
		// repeated loads never duplicate entries.
		populateResponseTypeComboBox();
		if (null != selectedCustomJarDTO) {
			this.responseTypeComboBox.setText(selectedCustomJarDTO.getResponseType());
			// Passing false suppresses the ValueChangeEvent, so loading saved data does not fire
			// the dirty event from the combo.
			this.responseTypeComboBox.setValue(selectedCustomJarDTO.getResponseType(), false);

			this.uploadJarTextField.setText(selectedCustomJarDTO.getJarPath());
			this.uploadJarTextField.setValue(selectedCustomJarDTO.getJarPath());

			this.fullyQualifiedClassTextField.setText(selectedCustomJarDTO.getClassName());
			this.fullyQualifiedClassTextField.setValue(selectedCustomJarDTO.getClassName());
			// getUploadedTempJarName returns this stored temp path until a new upload succeeds.
			this.setUploadedTempJarName(selectedCustomJarDTO.getJarPathTemp());
		} else {
			// With no saved DTO the form starts on the XML response type.
			populateDefaultResponseTypeComboValue();
		}
	}

	private void populateResponseTypeComboBox() {
		this.responseTypeComboBox.getStore().clear();
		final ResponseType[] valuesArray = ResponseType.values();
		final List<String> listValues = new ArrayList<String>();
		for (ResponseType value : valuesArray) {
			listValues.add(value.toString());
		}
		this.responseTypeComboBox.getStore().addAll(listValues);
	}

	private void populateDefaultResponseTypeComboValue() {
		this.responseTypeComboBox.setValue(ResponseType.XML.name(), false);
		this.responseTypeComboBox.setText(ResponseType.XML.name());
	}

	public void setUploadedTempJarName(String uploadedTempJarName) {
		this.uploadedTempJarName = uploadedTempJarName;
	}

	public EmptyValueValidator getEmptyValueValidator() {
		return emptyValueValidator;
	}

	public void setEmptyValueValidator(EmptyValueValidator emptyValueValidator) {
		this.emptyValueValidator = emptyValueValidator;
	}
}
