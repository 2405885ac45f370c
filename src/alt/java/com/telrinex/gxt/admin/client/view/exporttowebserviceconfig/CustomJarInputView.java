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
 * The Class CustomJarInputView.
 * 
 */
public class CustomJarInputView extends BatchClassInlineView<CustomJarInputPresenter> {

	/**
	 * The Interface Binder.
	 * 
	 */
	interface Binder extends UiBinder<Widget, CustomJarInputView> {
	}

	/** The Constant MY_FILE. */
	private static final String MY_FILE = "myFile";

	/** The Constant binder. */
	private static final Binder binder = GWT.create(Binder.class);

	/** The wse custom jar details container. */
	@UiField
	protected VerticalLayoutContainer wseCustomJarDetailsContainer;

	/** The wse custom jar details field set. */
	@UiField
	protected FieldSet wseCustomJarDetailsFieldSet;

	/** The wse upload zip label. */
	@UiField
	protected MandatoryLabel wseUploadZipLabel;

	/** The wse upload zip text field. */
	@UiField
	protected TextField wseUploadZipTextField;

	/** The file uploader. */
	@UiField
	protected FileUpload fileUploader;

	/** The wse class name panel. */
	@UiField
	protected HorizontalPanel wseClassNamePanel;

	/** The wse class name label. */
	@UiField
	protected MandatoryLabel wseClassNameLabel;

	/** The upload button. */
	@UiField
	protected Button uploadButton;

	/** The input form. */
	@UiField
	protected FormPanel inputForm;

	/** The deploy jar panel. */
	private DeployJarPanel deployJarPanel;

	/**
	 * Instantiates a new custom jar input view.
	 */
	public CustomJarInputView() {
		// Binding must run first: the @UiField widgets are null until createAndBindUi fills them.
		// The deploy jar panel is created in initialiseConfigurationItems, which must run before
		// the style, handler and validator setup that use it.
		initWidget(binder.createAndBindUi(this));
		initialiseConfigurationItems();
		setStyleNames();
		addHandler();
		addValidators();
	}

	/*
	 * (non-Javadoc)
	 * @see com.google.gwt.user.client.ui.Widget#onAttach()
	 */
	@Override
	protected void onAttach() {
		// Values are loaded from the presenter on every attach, not once at construction.
		super.onAttach();
		presenter.populateValues();
	}

	/**
	 * Adds the handler.
	 */
	private void addHandler() {
		getFileUploader().addChangeHandler(new ChangeHandler() {

			public void onChange(final ChangeEvent event) {

				// Picking a file marks the batch class dirty and hands off to the presenter. The
				// upload result arrives later through the submit-complete handler below.
				presenter.setBatchClassDirty(true);
				presenter.onFileUpload();
			}
		});

		getPluginFormPanel().addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {

			public void onSubmitComplete(final FormPanel.SubmitCompleteEvent event) {

				// getResults() is the server's response body as text. GWT returns null when the
				// response cannot be read.
				presenter.onUploadSubmitComplete(event.getResults());
			}
		});

		getDeployJarPanel().getClassNameComboBox().addSelectionHandler(new SelectionHandler<String>() {

			@Override
			public void onSelection(final SelectionEvent<String> event) {

				// A null event or an empty selection is ignored and leaves the dirty flag
				// unchanged. A real selection swaps the combo box for a text field holding the
				// chosen class name and then saves it.
				if (null != event) {
					final String selectedClassName = event.getSelectedItem();
					if (!StringUtil.isNullOrEmpty(selectedClassName)) {
						deployJarPanel.clearView();
						deployJarPanel.addTextFieldView();
						deployJarPanel.setclassNameTextField(selectedClassName);
						presenter.setBatchClassDirty(true);
						presenter.saveValuesInDto();
					}
				}
			}
		});

		getDeployJarPanel().getDeployJarButton().addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.deployJar();
			}
		});
	}

	/**
	 * Initialise configuration items.
	 */
	private void initialiseConfigurationItems() {
		wseUploadZipLabel.setLabelText(LocaleDictionary.getConstantValue("wse_upload_zip_label"));
		wseClassNameLabel.setLabelText(LocaleDictionary.getConstantValue("wse_class_name_label"));
		wseCustomJarDetailsFieldSet.setHeading(LocaleDictionary.getConstantValue("wse_custom_jar_details_fieldset"));
		// The file-name field is read-only for the user. It gets its value only through
		// setFileName.
		wseUploadZipTextField.setEnabled(false);
		// POST with multipart encoding is required for the FileUpload's file content to be sent
		// when the form is submitted.
		inputForm.setMethod(FormPanel.METHOD_POST);
		inputForm.setEncoding(FormPanel.ENCODING_MULTIPART);
		// The file is posted under this field name.
		fileUploader.setName(MY_FILE);
		uploadButton.setText(LocaleDictionary.getConstantValue("browse"));
		// Must run before setStyleNames, addHandler and addValidators, which all use
		// getDeployJarPanel().
		setDeployJarPanel(new DeployJarPanel());
		wseClassNamePanel.add(getDeployJarPanel());
	}

	/**
	 * Sets the style names.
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
	 * Adds the validators.
	 */
	private void addValidators() {
		// A blank file name or class name fails validation with the same message in all three
		// fields.
		wseUploadZipTextField.addValidator(new EmptyValueValidator(LocaleDictionary.getMessageValue("empty_field_error")));
		getDeployJarPanel().getClassNameComboBox().addValidator(
				new EmptyValueValidator(LocaleDictionary.getMessageValue("empty_field_error")));
		getDeployJarPanel().getClassNameTextField().addValidator(
				new EmptyValueValidator(LocaleDictionary.getMessageValue("empty_field_error")));
	}

	/**
	 * Gets the uploaded file name.
	 * 
	 * @return the uploaded file name
	 */
	public String getUploadedFileName() {
		// Returns null when no uploader is set rather than throwing.
		return (null != fileUploader) ? fileUploader.getFilename() : null;
	}

	/**
	 * Clears the text field, file uploader and deploy jar panel.
	 */
	public void clear() {
		wseUploadZipTextField.clear();
		fileUploader.getElement().setPropertyString("value", "");
		getDeployJarPanel().clearValues();
	}

	/**
	 * Checks if the class name and the file name are valid.
	 * 
	 * @return true, if is valid
	 */
	public boolean isValid() {
		boolean valid = false;
		// This is valid only if the presenter accepts the file name and the class-name combo box
		// is no longer attached, meaning a class has been chosen and the text field is showing.
		// After that, both text fields must pass their empty-value validators.
		if (presenter.checkIfFileValid(wseUploadZipTextField.getValue()) && !deployJarPanel.getClassNameComboBox().isAttached()) {
			valid = wseUploadZipTextField.isValid() && deployJarPanel.getClassNameTextField().isValid();
		}
		return valid;
	}

	/**
	 * Marks the file name and class name as valid.
	 */
	public void markValid() {
		wseUploadZipTextField.clearInvalid();
		getDeployJarPanel().getClassNameComboBox().clearInvalid();
	}

	/**
	 * Gets the file uploader.
	 * 
	 * @return the fileUploader
	 */
	public FileUpload getFileUploader() {
		return fileUploader;
	}

	/**
	 * Sets the file uploader.
	 * 
	 * @param fileUploader
	 *            the fileUploader to set
	 */
	public void setFileUploader(final FileUpload fileUploader) {
		this.fileUploader = fileUploader;
	}

	/**
	 * Gets the plugin form panel.
	 * 
	 * @return the input form
	 */
	public FormPanel getPluginFormPanel() {
		return inputForm;
	}

	/**
	 * Gets the deploy jar panel.
	 * 
	 * @return the deployJarPanel
	 */
	public DeployJarPanel getDeployJarPanel() {
		return deployJarPanel;
	}

	/**
	 * Sets the deploy jar panel.
	 * 
	 * @param deployJarPanel
	 *            the deployJarPanel to set
	 */
	public void setDeployJarPanel(final DeployJarPanel deployJarPanel) {
		this.deployJarPanel = deployJarPanel;
	}

	/**
	 * Gets the file name.
	 * 
	 * @return the file name
	 */
	public String getFileName() {
		return wseUploadZipTextField.getValue();
	}

	/**
	 * Sets the file name.
	 * 
	 * @param fileName
	 *            the new file name
	 */
	public void setFileName(final String fileName) {
		// Both the shown text and the value are set, so getFileName() returns the new name at
		// once.
		wseUploadZipTextField.setText(fileName);
		wseUploadZipTextField.setValue(fileName);
	}

	/**
	 * Gets the class name.
	 * 
	 * @return the class name
	 */
	public String getClassName() {
		return deployJarPanel.getClassName();
	}

	/**
	 * Sets the class name.
	 * 
	 * @param className
	 *            the new class name
	 */
	public void setClassName(final String className) {
		deployJarPanel.setclassNameTextField(className);
	}

}
