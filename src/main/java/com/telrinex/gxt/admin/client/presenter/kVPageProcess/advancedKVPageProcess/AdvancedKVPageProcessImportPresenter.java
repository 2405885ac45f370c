package com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController.BatchClassManagementEventBus;
import com.telrinex.gxt.admin.client.event.UploadPPFilesEvent;
import com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessImportView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.google.gwt.event.shared.EventBus;

import java.util.HashSet;

/**
 * Presenter of the import panel of the advanced KV page process screen: an uploaded sample file goes into the image list of
 * the menu (UploadPPFilesEvent).
 */
public class AdvancedKVPageProcessImportPresenter extends AdvancedKVPageProcessInlinePresenter<AdvancedKVPageProcessImportView> {

	public AdvancedKVPageProcessImportPresenter(final BatchClassManagementController controller, final AdvancedKVPageProcessImportView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// the panel holds no data of its own.
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// no events of its own.
	}

	/**
	 * @return the identifier of the batch class the sample files are uploaded for
	 */
	public String getBatchClassIdentifier() {
		return controller.getBatchClassIdentifer();
	}

	/**
	 * The upload servlet answers "fileName;pageCount": the file is added to the image list of the menu and selected.
	 * 
	 * @param results the answer of the upload servlet
	 */
	public void onUploadComplete(final String results) {
		// Markup around the answer is stripped before parsing: "<pre>a.tif;3</pre>" becomes
		// "a.tif;3". A null answer is treated as empty.
		final String answer = null == results ? "" : results.replaceAll("<[^>]*>", "").trim();
		// The last separator is used, so a file name holding ';' stays whole: "x;y.tif;3" gives
		// "x;y.tif".
		final int separator = answer.lastIndexOf(';');
		// -1 means no separator and 0 means an empty file name; both are errors, and the upload
		// field is not reset.
		if (separator <= 0) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary.getMessageValue("error_upload_image"),
					DialogIcon.ERROR);
		} else {
			final HashSet<String> uploadFiles = new HashSet<String>();
			uploadFiles.add(answer.substring(0, separator));
			// The upload field is reset only after a usable answer.
			view.resetUpload();
			BatchClassManagementEventBus.fireEvent(new UploadPPFilesEvent(uploadFiles));
		}
	}
}
