package com.telrinex.gxt.admin.client.presenter.document;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.document.AutoDocumentTypeRenameView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.event.shared.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Presenter for the document type details dialog; it checks the entered name against the names of
 * existing document types.
 */
public class AutoDocumentTypeRenamePresenter extends BatchClassInlinePresenter<AutoDocumentTypeRenameView> {

	public AutoDocumentTypeRenamePresenter(final BatchClassManagementController controller, final AutoDocumentTypeRenameView view) {
		super(controller, view);

	}

	@Override
	public void bind() {
		// Names come from every document type of the selected batch class, skipping null names;
		// with no document types the validator is not set at all.
		Collection<DocumentTypeDTO> allDocuments = controller.getSelectedBatchClass().getDocuments();
		if (!CollectionUtil.isEmpty(allDocuments)) {
			List<String> docNames = new ArrayList<String>();
			for (DocumentTypeDTO dto : allDocuments) {
				if (null != dto.getName()) {
					docNames.add(dto.getName());
				}
			}
			view.setDocNameUniqueValidator(docNames);
		}

	}

	/**
	 * This presenter binds no events.
	 */
	@Override
	public void injectEvents(EventBus eventBus) {

	}

	// Showing the document type details form
	public void showCopyDocuemntTypeView() {
		// adding the view to dialog window
		view.addViewInDialogWindow(view);
		// centering dialog to center of screen
		view.centerAlignDialogWindow();
		// this will display the model dialog window
		view.showDialogWindow();
		// setting title of the form
		view.setDailogWindowTitle(LocaleDictionary.getConstantValue("sre_document_type_details"));
		// setting first focus to document name textfield.
		view.getDialogWindow().setFocusWidget(view.getDocumentNameTextField());
	}
}
