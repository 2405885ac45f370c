package com.telrinex.gxt.admin.client.view.document;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Hidden;
import com.google.gwt.user.client.ui.Label;

/**
 * Tool bar of the test classification and test extraction screens: a form that uploads a test image (TIFF, PNG, JPG) of
 * the batch class to the upload servlet of the test images, the button that runs the test, the button that clears the
 * uploaded images, and a line that tells what the test folder holds.
 */
public class TestImageUploadPanel extends Composite {

	/**
	 * Address of the servlet the test images are uploaded to.
	 */
	private static final String UPLOAD_ACTION = "uploadTestImageFile";

	/**
	 * Sends the chosen image, the batch class identifier and the test type to the upload servlet;
	 * the answer arrives in the form's submit complete handlers.
	 */
	private final FormPanel uploadForm = new FormPanel();

	private final FileUpload fileUpload = new FileUpload();

	private final Hidden batchClassId = new Hidden("batchClassId");

	private final Button uploadButton = new Button(LocaleDictionary.getConstantValue("upload_test_image"));

	private final Button testButton = new Button();

	private final Button clearButton = new Button(LocaleDictionary.getConstantValue("clear_test_images"));

	private final Label statusLabel = new Label();

	/**
	 * @param testType "classification" or "extraction", the folder the servlet saves the image in
	 * @param testButtonText key of the text of the test button
	 * @param idPrefix prefix of the element IDs
	 */
	public TestImageUploadPanel(final String testType, final String testButtonText, final String idPrefix) {
		final HorizontalPanel formContent = new HorizontalPanel();
		// The browser posts only inputs that have a name, so the image goes as the part named
		// "file".
		fileUpload.setName("file");
		formContent.add(fileUpload);
		formContent.add(batchClassId);
		// The test type goes with every upload and is fixed for the life of the panel.
		formContent.add(new Hidden("testType", testType));
		formContent.add(uploadButton);
		uploadForm.setWidget(formContent);
		// Multipart encoding and POST are what make the browser send the file's contents; without
		// them only its name would be sent.
		uploadForm.setEncoding(FormPanel.ENCODING_MULTIPART);
		uploadForm.setMethod(FormPanel.METHOD_POST);
		// The relative servlet address is resolved against the host page's base URL, not the
		// module's script folder.
		uploadForm.setAction(GWT.getHostPageBaseURL() + UPLOAD_ACTION);
		testButton.setText(LocaleDictionary.getConstantValue(testButtonText));
		final HorizontalPanel panel = new HorizontalPanel();
		panel.setSpacing(4);
		panel.add(uploadForm);
		panel.add(testButton);
		panel.add(clearButton);
		panel.add(statusLabel);
		// Element IDs come from the prefix, so two panels on one page need different prefixes to
		// keep the IDs unique.
		WidgetUtil.setID(fileUpload, idPrefix + "-file");
		WidgetUtil.setID(uploadButton, idPrefix + "-upload-button");
		WidgetUtil.setID(testButton, idPrefix + "-test-button");
		WidgetUtil.setID(clearButton, idPrefix + "-clear-button");
		WidgetUtil.setID(statusLabel, idPrefix + "-status");
		initWidget(panel);
	}

	/**
	 * @return height in pixels of the result grid below the tool bar: the window's height less the header, the tool bar
	 *         and the status bar, at least 200
	 */
	public static int getResultHeight() {
		// For example a window 700 pixels high gives 540; one 300 pixels high gives 140, raised to
		// 200.
		return Math.max(200, Window.getClientHeight() - 160);
	}

	/**
	 * @return the form that uploads the image; its submit complete handlers get the servlet's answer
	 */
	public FormPanel getUploadForm() {
		return uploadForm;
	}

	/**
	 * @return the name of the file chosen, empty when none
	 */
	public String getChosenFileName() {
		return fileUpload.getFilename();
	}

	/**
	 * @param identifier identifier of the batch class the image is uploaded for
	 */
	public void setBatchClassIdentifier(final String identifier) {
		// The value goes with the next submit, so it must be set before the form is submitted.
		batchClassId.setValue(identifier);
	}

	public void addUploadHandler(final ClickHandler handler) {
		uploadButton.addClickHandler(handler);
	}

	public void addTestHandler(final ClickHandler handler) {
		testButton.addClickHandler(handler);
	}

	public void addClearHandler(final ClickHandler handler) {
		clearButton.addClickHandler(handler);
	}

	/**
	 * @param status text shown beside the buttons
	 */
	public void setStatus(final String status) {
		statusLabel.setText(status);
	}
}
