package com.telrinex.gxt.admin.client.presenter.boxConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.view.boxconfiguration.CopyBoxConfigView;
import com.telrinex.gxt.core.client.BasePresenter;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.event.shared.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Drives the dialog that picks a document type whose Box mapping is to be copied.
 */
public class CopyBoxConfigPresenter<V extends CopyBoxConfigView> extends BasePresenter<BatchClassManagementController, V> {

	private static final int DIALOG_WIDTH_OFFSET = 150;

	private static final String DIALOG_HEIGHT = "140px";

	public CopyBoxConfigPresenter(final BatchClassManagementController controller, final V view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// WIDGET HANDLERS ONLY

	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// EVENT HANDLERS ONLY

	}

	/**
	 * @param width base width of the dialog in pixels, widened by a fixed offset
	 */
	public void showCopyBoxConfigView(final int width) {
		view.getDialogWindow().add(view);
		view.getDialogWindow().show();
		// The width is widened by the offset, so 400 gives "550px". The height is always "140px".
		view.getDialogWindow().setSize(String.valueOf(width + DIALOG_WIDTH_OFFSET) + "px", DIALOG_HEIGHT);
		view.getDialogWindow().setHeading(LocaleDictionary.getMessageValue("copy_box_mapping_title"));
		// Values are reset on every show, so a reopened dialog starts from scratch.
		view.resetValues();
	}

	/**
	 * @return value returned by the view after populating the document type names, or 0 when there are none
	 */
	public int populateDialogView() {
		int count = 0;
		List<String> documentTypeNames = getDocumentTypeNames();
		// With no document types the view is never populated and 0 is returned.
		if (!CollectionUtil.isEmpty(documentTypeNames)) {
			count = view.populateDocumentTypeValues(documentTypeNames);
		}
		return count;
	}

	/**
	 * @return boolean
	 */
	public boolean isValid() {
		return view.isValid();
	}

	/**
	 * @return documentType String
	 */
	public String getSelectedDocumentType() {
		return view.getSelectedDocumentType();
	}

	/**
	 * @return List<String> of documentType names
	 */
	private List<String> getDocumentTypeNames() {
		Collection<DocumentTypeDTO> documentTypes = controller.getSelectedBatchClass().getDocuments();
		// Stays null, not an empty list, when the batch class has no documents.
		List<String> documentTypeNames = null;
		if (!CollectionUtil.isEmpty(documentTypes)) {
			// The capacity assumes exactly one "Unknown" type, which is left out of the list.
			documentTypeNames = new ArrayList<String>(documentTypes.size() - 1); // Without Unknown
			for (DocumentTypeDTO documentType : documentTypes) {
				if (!documentType.getName().equals("Unknown")) {
					documentTypeNames.add(documentType.getName());
				}
			}
		}
		return documentTypeNames;
	}
}
