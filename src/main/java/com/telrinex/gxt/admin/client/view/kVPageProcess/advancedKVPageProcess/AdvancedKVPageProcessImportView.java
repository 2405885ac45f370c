package com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessImportPresenter;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Hidden;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Bottom panel of the advanced KV page process screen shown while a sample file is chosen from the menu: upload of a sample
 * TIFF or PDF into the advanced KV page process folder of the batch class.
 */
public class AdvancedKVPageProcessImportView extends AdvancedKVPageProcessInlineView<AdvancedKVPageProcessImportPresenter> {

	interface Binder extends UiBinder<Widget, AdvancedKVPageProcessImportView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * Servlet the sample files are uploaded to (with kvPageProcess true).
	 */
	private static final String UPLOAD_FORM_ACTION = "/dcma/uploadAdvancedKVImageFile";

	@UiField
	protected VerticalPanel mainPanel;

	@UiField
	protected Label titleLabel;

	@UiField
	protected FormPanel uploadForm;

	@UiField
	protected FileUpload fileUpload;

	@UiField
	protected Hidden batchClassIdField;

	@UiField
	protected Button uploadButton;

	public AdvancedKVPageProcessImportView() {
		initWidget(BINDER.createAndBindUi(this));
		titleLabel.setText(LocaleDictionary.getConstantValue("sample_files"));
		mainPanel.addStyleName("advKVImportPanel");
		WidgetUtil.setID(mainPanel, "advKVPPImportMainPanel");
		uploadForm.setAction(UPLOAD_FORM_ACTION);
		// GWT needs multipart encoding and POST for a FileUpload inside a FormPanel to send the
		// file's contents.
		uploadForm.setEncoding(FormPanel.ENCODING_MULTIPART);
		uploadForm.setMethod(FormPanel.METHOD_POST);
		uploadButton.setText(LocaleDictionary.getConstantValue("upload_test_image"));
		uploadButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				final String fileName = fileUpload.getFilename();
				// Without a chosen file nothing is submitted and no completion arrives.
				if (null != fileName && !fileName.isEmpty()) {
					// The batch class identifier is set just before submitting, so the form
					// carries the batch class that is open at that moment.
					batchClassIdField.setValue(presenter.getBatchClassIdentifier());
					uploadForm.submit();
				}
			}
		});
		uploadForm.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {

			@Override
			public void onSubmitComplete(final FormPanel.SubmitCompleteEvent event) {
				// The response text of the servlet is handed to the presenter exactly as the
				// browser returns it.
				presenter.onUploadComplete(event.getResults());
			}
		});
		WidgetUtil.setID(fileUpload, "advKVPPFileUpload");
		WidgetUtil.setID(uploadButton, "advKVPPUploadButton");
	}

	public void resetUpload() {
		// Resetting clears the chosen file, so the next upload needs a new choice.
		uploadForm.reset();
	}
}
