package com.telrinex.gxt.admin.client.presenter.document;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.document.CopyDocumentTypeView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.event.shared.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Presenter of the dialog that copies a document type: the new name must differ from the names of the document types of
 * the selected batch class.
 */
public class CopyDocumentTypePresenter extends BatchClassInlinePresenter<CopyDocumentTypeView> {

	public CopyDocumentTypePresenter(final BatchClassManagementController controller, final CopyDocumentTypeView view) {
		super(controller, view);
	}

	/**
	 * Gives the dialog the names already used by the document types of the selected batch class.
	 */
	@Override
	public void bind() {
		// Requires a selected batch class, since its documents are read without a null check.
		final Collection<DocumentTypeDTO> allDocuments = controller.getSelectedBatchClass().getDocuments();
		// When the batch class has no document types, no uniqueness validator is set.
		if (!CollectionUtil.isEmpty(allDocuments)) {
			final List<String> docNames = new ArrayList<String>();
			for (final DocumentTypeDTO dto : allDocuments) {
				// Nameless document types are skipped; repeated names stay in the list.
				if (null != dto.getName()) {
					docNames.add(dto.getName());
				}
			}
			view.setDocNameUniqueValidator(docNames);
		}
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// the dialog reacts to its own widgets.
	}

	/**
	 * Opens the dialog in the centre of the screen, with the focus on the document name.
	 */
	public void showCopyDocumentTypeView() {
		// The content is added and centred before the dialog is shown. The focus is set last, once
		// the field is on screen.
		view.addViewInDialogWindow(view);
		view.centerAlignDialogWindow();
		view.showDialogWindow();
		view.setDailogWindowTitle(LocaleDictionary.getConstantValue("copy_document_type"));
		view.getDocumentNameTextField().focus();
	}
}
