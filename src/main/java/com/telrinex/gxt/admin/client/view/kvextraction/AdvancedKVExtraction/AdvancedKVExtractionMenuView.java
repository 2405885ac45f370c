package com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction;

import com.telrinex.gxt.admin.client.presenter.kvextraction.AdvancedKVExtraction.AdvancedKVExtractionMenuPresenter;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Hidden;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.Widget;

/**
 * Menu of the advanced KV extraction screen: upload of a test image of the document type, choice of the test image shown,
 * regex suggestion for the key or value box drawn on it, test of the rule, apply and cancel.
 */
public class AdvancedKVExtractionMenuView extends AdvancedKVExtractionInlineView<AdvancedKVExtractionMenuPresenter> {

	interface Binder extends UiBinder<Widget, AdvancedKVExtractionMenuView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * Servlet the test images are uploaded to.
	 */
	private static final String UPLOAD_FORM_ACTION = "/dcma/uploadAdvancedKVImageFile";

	@UiField
	protected HorizontalPanel mainPanel;

	@UiField
	protected FormPanel uploadForm;

	@UiField
	protected FileUpload fileUpload;

	@UiField
	protected Hidden batchClassIdField;

	@UiField
	protected Hidden docNameField;

	@UiField
	protected Button uploadButton;

	@UiField
	protected ListBox imageListBox;

	@UiField
	protected Button suggestKeyButton;

	@UiField
	protected Button suggestValueButton;

	@UiField
	protected Button testButton;

	@UiField
	protected Button applyButton;

	@UiField
	protected Button cancelButton;

	public AdvancedKVExtractionMenuView() {
		initWidget(BINDER.createAndBindUi(this));
		mainPanel.addStyleName("advKVMenuPanel");
		mainPanel.setSpacing(4);
		uploadForm.setAction(UPLOAD_FORM_ACTION);
		// A file input is sent only by a multipart POST form, so both settings are needed for the
		// upload.
		uploadForm.setEncoding(FormPanel.ENCODING_MULTIPART);
		uploadForm.setMethod(FormPanel.METHOD_POST);
		uploadButton.setText(LocaleDictionary.getConstantValue("upload_test_image"));
		suggestKeyButton.setText(LocaleDictionary.getConstantValue("suggest_key_regex"));
		suggestValueButton.setText(LocaleDictionary.getConstantValue("suggest_value_regex"));
		testButton.setText(LocaleDictionary.getConstantValue("test_kv"));
		applyButton.setText(LocaleDictionary.getConstantValue("apply"));
		cancelButton.setText(LocaleDictionary.getConstantValue("cancel"));
		uploadButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// Without a chosen file the click does nothing. The hidden fields are filled just
				// before submit, so the server gets the batch class and document type current at
				// that moment.
				final String fileName = fileUpload.getFilename();
				if (null != fileName && !fileName.isEmpty()) {
					batchClassIdField.setValue(presenter.getBatchClassIdentifier());
					docNameField.setValue(presenter.getDocumentTypeName());
					uploadForm.submit();
				}
			}
		});
		uploadForm.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {

			@Override
			public void onSubmitComplete(final FormPanel.SubmitCompleteEvent event) {
				// The server's response text goes to the presenter as it is; the chosen file stays
				// in the form until resetUpload.
				presenter.onUploadComplete(event.getResults());
			}
		});
		imageListBox.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(final ChangeEvent event) {
				// getSelectedImage gives null for the empty first item, so the presenter is also
				// told when no image is chosen.
				presenter.showImage(getSelectedImage());
			}
		});
		suggestKeyButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// true asks for a key regex, false for a value regex.
				presenter.suggestRegex(true);
			}
		});
		suggestValueButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.suggestRegex(false);
			}
		});
		testButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.test();
			}
		});
		applyButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.close(true);
			}
		});
		cancelButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.close(false);
			}
		});
		WidgetUtil.setID(fileUpload, "advKVFileUpload");
		WidgetUtil.setID(uploadButton, "advKVUploadButton");
		WidgetUtil.setID(imageListBox, "advKVImageListBox");
		WidgetUtil.setID(suggestKeyButton, "advKVSuggestKeyButton");
		WidgetUtil.setID(suggestValueButton, "advKVSuggestValueButton");
		WidgetUtil.setID(testButton, "advKVTestButton");
		WidgetUtil.setID(applyButton, "advKVApplyButton");
		WidgetUtil.setID(cancelButton, "advKVCancelButton");
	}

	/**
	 * Shows the test images to choose from and selects one.
	 * 
	 * @param imageNames names of the test images
	 * @param selected the image to select, none when null or not in the list
	 */
	public void setImages(final Iterable<String> imageNames, final String selected) {
		imageListBox.clear();
		// The empty first item stands for no image; getSelectedImage turns it into null. Selecting
		// in code fires no change event, so showImage is not called by this method.
		imageListBox.addItem("");
		if (null != imageNames) {
			for (final String imageName : imageNames) {
				imageListBox.addItem(imageName);
				// Every name must be non-null, as equals is called on it; selected may be null and
				// then matches nothing.
				if (imageName.equals(selected)) {
					imageListBox.setSelectedIndex(imageListBox.getItemCount() - 1);
				}
			}
		}
	}

	/**
	 * Adds the image to the list, if not there, and selects it.
	 * 
	 * @param imageName name of the test image
	 */
	public void addAndSelectImage(final String imageName) {
		// With no break the last match wins; a name already listed is only selected, never added
		// twice.
		int index = -1;
		for (int item = 0; item < imageListBox.getItemCount(); item++) {
			if (imageName.equals(imageListBox.getValue(item))) {
				index = item;
			}
		}
		if (index < 0) {
			imageListBox.addItem(imageName);
			index = imageListBox.getItemCount() - 1;
		}
		imageListBox.setSelectedIndex(index);
	}

	/**
	 * @return the test image chosen, null for none
	 */
	public String getSelectedImage() {
		final int index = imageListBox.getSelectedIndex();
		// Index -1 (nothing selected) and the empty first item both give null.
		final String value = index < 0 ? null : imageListBox.getValue(index);
		return null == value || value.isEmpty() ? null : value;
	}

	public void resetUpload() {
		uploadForm.reset();
	}
}
