package com.telrinex.gxt.uploadbatch.client.view;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.uploadbatch.client.UploadBatchServiceAsync;
import com.telrinex.gxt.uploadbatch.shared.UploadBatchMetaData;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.FormPanel.SubmitCompleteEvent;
import com.google.gwt.user.client.ui.FormPanel.SubmitCompleteHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;

import java.util.List;
import java.util.Map;

/**
 * Upload batch screen: choose files and upload them, see the uploaded files (and delete one), choose the batch class and
 * finish, which hands the files to the batch class as a new batch.
 */
public class UploadBatchView extends Composite {

	/**
	 * Address of the upload servlet, relative to the module.
	 */
	private static final String UPLOAD_URL = "uploadBatchFileServlet";

	private final UploadBatchServiceAsync rpcService;

	private final ListBox batchClassListBox = new ListBox();

	private final ListBox uploadedFilesListBox = new ListBox();

	private final TextBox batchNameTextBox = new TextBox();

	/**
	 * @param rpcService {@link UploadBatchServiceAsync}
	 */
	public UploadBatchView(final UploadBatchServiceAsync rpcService) {
		this.rpcService = rpcService;
		final VerticalPanel panel = new VerticalPanel();
		panel.setSpacing(6);

		final FormPanel form = new FormPanel();
		// Built on the module base URL so the servlet is reached the same way whatever page hosts
		// the module.
		form.setAction(GWT.getModuleBaseURL() + UPLOAD_URL);
		form.setEncoding(FormPanel.ENCODING_MULTIPART);
		form.setMethod(FormPanel.METHOD_POST);
		final FileUpload fileUpload = new FileUpload();
		fileUpload.setName("uploadFile");
		// Lets one submit carry several files. Each arrives as its own part, and the servlet
		// stores every non-form-field part.
		fileUpload.getElement().setAttribute("multiple", "multiple");
		final HorizontalPanel uploadPanel = new HorizontalPanel();
		uploadPanel.add(fileUpload);
		uploadPanel.add(new Button(LocaleDictionary.getConstantValue("upload"), new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// Nothing is posted while no file is chosen.
				if (null != fileUpload.getFilename() && !fileUpload.getFilename().isEmpty()) {
					form.submit();
				}
			}
		}));
		form.setWidget(uploadPanel);
		form.addSubmitCompleteHandler(new SubmitCompleteHandler() {

			@Override
			public void onSubmitComplete(final SubmitCompleteEvent event) {
				// Clears the chosen files so the next click does not post them again. The list is
				// then reloaded from the server, because the response body only holds the count of
				// files saved.
				form.reset();
				loadUploadedFiles();
			}
		});
		panel.add(new Label(LocaleDictionary.getConstantValue("select_files_to_upload")));
		panel.add(form);

		uploadedFilesListBox.setVisibleItemCount(10);
		uploadedFilesListBox.setWidth("400px");
		panel.add(new Label(LocaleDictionary.getConstantValue("uploaded_files")));
		panel.add(uploadedFilesListBox);
		panel.add(new Button(LocaleDictionary.getConstantValue("delete"), new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				final int index = uploadedFilesListBox.getSelectedIndex();
				// -1 when nothing is selected.
				if (index >= 0) {
					deleteUploadedFile(uploadedFilesListBox.getValue(index));
				}
			}
		}));

		final HorizontalPanel finishPanel = new HorizontalPanel();
		finishPanel.setSpacing(4);
		finishPanel.add(new Label(LocaleDictionary.getConstantValue("batch_class")));
		finishPanel.add(batchClassListBox);
		finishPanel.add(new Label(LocaleDictionary.getConstantValue("batch_name")));
		finishPanel.add(batchNameTextBox);
		finishPanel.add(new Button(LocaleDictionary.getConstantValue("finish"), new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				finishBatch();
			}
		}));
		panel.add(finishPanel);
		initWidget(panel);
		// Both calls are asynchronous, so the two lists fill in whatever order the responses come
		// back.
		loadBatchClasses();
		loadUploadedFiles();
	}

	private void loadBatchClasses() {
		rpcService.getUploadBatchMetaData(new AsyncCallback<UploadBatchMetaData>() {

			@Override
			public void onFailure(final Throwable caught) {
				showError("unable_to_get_batch_classes");
			}

			@Override
			public void onSuccess(final UploadBatchMetaData metaData) {
				// Cleared first so a reload replaces the items instead of appending to them.
				batchClassListBox.clear();
				if (null != metaData && null != metaData.getBatchClassMap()) {
					for (final Map.Entry<String, String> entry : metaData.getBatchClassMap().entrySet()) {
						// The text shown is "identifier - description" and the value is the
						// identifier, which is what finishBatch sends.
						batchClassListBox.addItem(entry.getKey(), entry.getValue());
					}
				}
			}
		});
	}

	private void loadUploadedFiles() {
		rpcService.getUploadedFiles(new AsyncCallback<List<String>>() {

			@Override
			public void onFailure(final Throwable caught) {
				showError("unable_to_get_uploaded_files");
			}

			@Override
			public void onSuccess(final List<String> fileNames) {
				uploadedFilesListBox.clear();
				if (null != fileNames) {
					for (final String fileName : fileNames) {
						uploadedFilesListBox.addItem(fileName, fileName);
					}
				}
			}
		});
	}

	private void deleteUploadedFile(final String fileName) {
		rpcService.deleteUploadedFile(fileName, new AsyncCallback<Boolean>() {

			@Override
			public void onFailure(final Throwable caught) {
				showError("unable_to_delete_file");
			}

			@Override
			public void onSuccess(final Boolean deleted) {
				// Reloaded whether or not the file was deleted, so the list matches the session
				// folder.
				loadUploadedFiles();
			}
		});
	}

	private void finishBatch() {
		final int index = batchClassListBox.getSelectedIndex();
		if (index < 0) {
			showError("select_batch_class");
			return;
		}
		rpcService.finishBatch(batchClassListBox.getValue(index), batchNameTextBox.getValue(), new AsyncCallback<String>() {

			@Override
			public void onFailure(final Throwable caught) {
				// The server's UIException message is a message key such as "invalid_batch_name"
				// and is looked up as it is. Without a message the generic key is used.
				showError(null == caught.getMessage() ? "unable_to_finish_batch" : caught.getMessage());
			}

			@Override
			public void onSuccess(final String batchName) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("success_title"),
						LocaleDictionary.getMessageValue("batch_submitted", batchName), DialogIcon.INFO);
				// After a hand-over the session has no folder, so the reload shows an empty list.
				batchNameTextBox.setValue("");
				loadUploadedFiles();
			}
		});
	}

	private void showError(final String messageKey) {
		// messageKey is looked up in the message bundle, not shown as it is.
		DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary.getMessageValue(messageKey),
				DialogIcon.ERROR);
	}
}
