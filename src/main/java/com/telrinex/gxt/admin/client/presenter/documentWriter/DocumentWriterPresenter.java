/*
 * Combines the document writer menu and grid presenters for a plugin configuration. The
 * constructor builds both around sub-views of the same view with the shared controller. bind binds
 * the menu and then the grid. Validation is decided by the view, and values are copied to the DTO
 * only through the menu view while it is attached.
 */
package com.telrinex.gxt.admin.client.presenter.documentWriter;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.documentWriter.DocumentWriterView;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.google.gwt.event.shared.EventBus;

public class DocumentWriterPresenter extends
		BatchClassCompositePresenter<DocumentWriterView, BatchClassPluginConfigDTO> {

	private final DocumentWriterMenuPresenter documentWriterMenuPresenter;
	private final DocumentWriterGridPresenter documentWriterGridPresenter;
	
	public DocumentWriterPresenter(BatchClassManagementController controller, DocumentWriterView view) {
		super(controller, view);
		documentWriterMenuPresenter = new DocumentWriterMenuPresenter(controller, view.getDocumentWriterMenuView());
		documentWriterGridPresenter = new DocumentWriterGridPresenter(controller, view.getDocumentWriterGridView());
	}

	@Override
	public void bind() {
		documentWriterMenuPresenter.bind();
		documentWriterGridPresenter.bind();
	}

	/**
	 * The selection parameter is not used; the child presenters are set up only through bind.
	 */
	@Override
	public void init(BatchClassPluginConfigDTO selectionParameter) {
	}

	/**
	 * Null marks no parent, and the child getter below likewise reports none, despite the two
	 * sub-presenters held here.
	 */
	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}

	public void injectEvents(EventBus eventBus) {
	}

	public DocumentWriterMenuPresenter getDocumentWriterMenuPresenter() {
		return documentWriterMenuPresenter;
	}
	
	public DocumentWriterGridPresenter getDocumentWriterGridPresenter() {
		return documentWriterGridPresenter;
	}

	@Override
	public boolean isValid() {
		return view.isValid();
	}

	@Override
	public void populateDTOValues() {
		// Skipped while the menu view is not attached to the page, so a hidden or unrendered menu
		// writes nothing.
		if (view.getDocumentWriterMenuView().isAttached())
		view.getDocumentWriterMenuView().populateValuesToDTO(false);
	}
	
}
