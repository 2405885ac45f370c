package com.telrinex.gxt.admin.client.view.exporttowebserviceconfig;

import com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig.CustomJarInputPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.DeployJarPanel;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.TextField;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.FieldSet;

/**
 * <code>CustomJarInputView</code> extends the BatchClassInlineView.
 * 
 */
public class CustomJarInputView extends BatchClassInlineView<CustomJarInputPresenter> {

	/**
	 * STRING CONSTANT my_file.
	 */
	private static final String MY_FILE = "myFile";

	/**
	 * Binder for ui fields.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * The field for main container.
	 */
	@UiField
	protected VerticalLayoutContainer wseCustomJarDetailsContainer;

	/**
	 * The field for main fieldSet.
	 */
	@UiField
	protected FieldSet wseCustomJarDetailsFieldSet;

	/**
	 * The upload zip label.
	 */
	@UiField
	protected MandatoryLabel wseUploadZipLabel;

	/**
	 * The upload Zip text field
	 */
	@UiField
	protected TextField wseUploadZipTextField;

	/**
	 * The file upload widget.
	 */
	@UiField
	protected FileUpload fileUploader;

	/**
	 * The panel for class names label and combo.
	 */
	@UiField
	protected HorizontalPanel wseClassNamePanel;

	/**
	 * The label for class names.
	 */
	@UiField
	protected MandatoryLabel wseClassNameLabel;

	/**
	 * The field for browse button.
	 */
	@UiField
	protected Button uploadButton;

	/**
	 * The field for Form Panel holds the File Uploader.
	 */
	@UiField
	protected FormPanel inputForm;

	/**
	 * The deployJar panel widget.
	 */
	private DeployJarPanel deployJarPanel;

	/**
	 * Constructor.
	 */
	public CustomJarInputView() {
		// The fields must be bound before use, and initialiseConfigurationItems must come next. It
		// creates deployJarPanel, which setStyleNames, addHandler and addValidators all
		// dereference, so moving it later causes a NullPointerException.
		initWidget(binder.createAndBindUi(this));
		initialiseConfigurationItems();
		setStyleNames();
		addHandler();
		addValidators();
	}

	@Override
	protected void onAttach() {
		super.onAttach();
		// Runs on every attach, so the fields are refilled from the presenter's data each time the
		// view is shown.
		presenter.populateValues();
	}

	/**
	 * Used to add handlers to all the field.
	 */
	private void addHandler() {
		getFileUploader().addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(final ChangeEvent event) {
				// Choosing a file counts as an edit even before the upload finishes.
				presenter.setBatchClassDirty(true);
				presenter.onFileUpload();
			}
		});
		getPluginFormPanel().addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {

			@Override
			public void onSubmitComplete(final FormPanel.SubmitCompleteEvent event) {
				// The server response is passed on as it is. GWT returns null when it cannot read
				// the response body, so the presenter must handle null.
				presenter.onUploadSubmitComplete(event.getResults());
			}
		});
		this.getDeployJarPanel().getClassNameComboBox().addSelectionHandler(new SelectionHandler<String>() {

			@Override
			public void onSelection(final SelectionEvent<String> event) {
				String className;
				// A null event or an empty selection changes nothing and leaves the batch class
				// clean.
				if (null != event) {
					className = event.getSelectedItem();
					if (!StringUtil.isNullOrEmpty(className)) {
						// The combo box is replaced by a text field holding the chosen class name.
						// isValid relies on the combo box being detached afterwards.
						deployJarPanel.clearView();
						deployJarPanel.addTextFieldView();
						deployJarPanel.setclassNameTextField(className);
						presenter.setBatchClassDirty(true);
						presenter.saveValuesInDto();
					}
				}
			}
		});
		this.getDeployJarPanel().getDeployJarButton().addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.deployJar();
			}
		});
	}

	/**
	 * Method to initialize the values in all the fields like text, form settings etc.
	 */
	private void initialiseConfigurationItems() {
		wseUploadZipLabel.setLabelText(LocaleDictionary.getConstantValue("wse_upload_zip_label"));
		wseClassNameLabel.setLabelText(LocaleDictionary.getConstantValue("wse_class_name_label"));
		wseCustomJarDetailsFieldSet.setHeadingText(LocaleDictionary.getConstantValue("wse_custom_jar_details_fieldset"));
		// The file name is shown read-only here. Only setFileName and clear change it.
		wseUploadZipTextField.setEnabled(false);
		// GWT sends a FileUpload's contents only when the form is submitted as a multipart POST.
		inputForm.setMethod(FormPanel.METHOD_POST);
		inputForm.setEncoding(FormPanel.ENCODING_MULTIPART);
		// The upload is sent under the form field name MY_FILE.
		fileUploader.setName(MY_FILE);
		uploadButton.setText(LocaleDictionary.getConstantValue("browse"));
		// The panel must exist before it is added here and before any getDeployJarPanel() call in
		// the constructor.
		setDeployJarPanel(new DeployJarPanel());
		wseClassNamePanel.add(getDeployJarPanel());
	}

	/**
	 * Used to set styleName for all the views.
	 */
	private void setStyleNames() {
		wseCustomJarDetailsFieldSet.addStyleName("wseFieldSet");
		wseUploadZipLabel.addStyleName("boldTxt wseLabel");
		wseClassNameLabel.addStyleName("boldTxt wseLabel");
		wseUploadZipTextField.addStyleName("wseTextField");
		uploadButton.addStyleName("wseButton");
		uploadButton.addStyleName("uploadButtonStyle");
		inputForm.addStyleName("inputForm");
		getDeployJarPanel().addStyleName("deployJarWidget");
		getDeployJarPanel().getDeployJarButton().addStyleName("wseButton");
		getDeployJarPanel().getClassNameComboBox().addStyleName("wseTextField");
		getDeployJarPanel().addStyleToTextField("wseTextField");
	}

	/**
	 * This method is used to add validator to textBox.
	 */
	private void addValidators() {
		wseUploadZipTextField.addValidator(new EmptyValueValidator(LocaleDictionary.getMessageValue("empty_field_error",
				new Object[0])));
		getDeployJarPanel().getClassNameComboBox().addValidator(
				new EmptyValueValidator(LocaleDictionary.getMessageValue("empty_field_error", new Object[0])));
		getDeployJarPanel().getClassNameTextField().addValidator(
				new EmptyValueValidator(LocaleDictionary.getMessageValue("empty_field_error", new Object[0])));
	}

	/**
	 * @return String the File name specified for upload.
	 */
	public String getUploadedFileName() {
		// Returns null only when no uploader is set. Otherwise it returns whatever file name the
		// browser reports.
		return null != fileUploader ? fileUploader.getFilename() : null;
	}

	/**
	 * Clears the view.
	 */
	public void clear() {
		wseUploadZipTextField.clear();
		fileUploader.getElement().setPropertyString("value", "");
		getDeployJarPanel().clearValues();
	}

	/**
	 * This Method is used to check that All the inputs are valid.
	 * 
	 * @return True if all the inputs corresponds to every textBoxes are valid then return true else return false.
	 */
	public boolean isValid() {
		boolean valid = false;
		// The result is false while the class name combo box is still attached, meaning no class
		// has been chosen yet. It is also false when the presenter rejects the file name. Only
		// after both of these checks do the empty-value validators run.
		if (presenter.checkIfFileValid(wseUploadZipTextField.getValue()) && (!deployJarPanel.getClassNameComboBox().isAttached())) {
			// Short-circuited: the class name text field is not checked while the file name field
			// is invalid.
			valid = wseUploadZipTextField.isValid() && deployJarPanel.getClassNameTextField().isValid();
		}
		return valid;
	}

	/**
	 * Used to mark the upload field and the class name combo box valid.
	 */
	public void markValid() {
		wseUploadZipTextField.clearInvalid();
		getDeployJarPanel().getClassNameComboBox().clearInvalid();
	}

	/**
	 * This method return object of FileUpload on which, specified file is uploaded.
	 * 
	 * @return FileUpload
	 */
	public FileUpload getFileUploader() {
		return fileUploader;
	}

	/**
	 * @param fileUploader the fileUploader to set
	 */
	public void setFileUploader(final FileUpload fileUploader) {
		this.fileUploader = fileUploader;
	}

	/**
	 * Return form panel.
	 * 
	 * @return FormPanel
	 */
	public FormPanel getPluginFormPanel() {
		return inputForm;
	}

	/**
	 * @return the deployJarPanel.
	 */
	public DeployJarPanel getDeployJarPanel() {
		return deployJarPanel;
	}

	/**
	 * @param deployJarPanel the deployJarPanel to set to this view.
	 */
	public void setDeployJarPanel(final DeployJarPanel deployJarPanel) {
		this.deployJarPanel = deployJarPanel;
	}

	/**
	 * @return String the file name present in the text field within UI.
	 */
	public String getFileName() {
		return wseUploadZipTextField.getValue();
	}

	/**
	 * @param fileName the file name to set as a value for the text field.
	 */
	public void setFileName(final String fileName) {
		wseUploadZipTextField.setText(fileName);
		wseUploadZipTextField.setValue(fileName);
	}

	/**
	 * @return String the class name of custom plug-in entered in the text field within UI.
	 */
	public String getClassName() {
		return deployJarPanel.getClassName();
	}

	/**
	 * @param className the class name to set as a value for the inner text field of the combo box.
	 */
	public void setClassName(final String className) {
		deployJarPanel.setclassNameTextField(className);
	}

	/**
	 * Interface to define Widget for this composite class.
	 */
	interface Binder extends UiBinder<Widget, CustomJarInputView> {

	}
}
