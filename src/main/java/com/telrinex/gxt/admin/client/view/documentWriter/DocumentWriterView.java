/*
 * Builds one menu view and one grid view when it is constructed and hands them out as the options
 * panel and the list panel. Validity needs both views to be valid.
 */
package com.telrinex.gxt.admin.client.view.documentWriter;

import com.telrinex.gxt.admin.client.presenter.documentWriter.DocumentWriterPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * Composite view for the document writer configuration, combining the menu and grid views.
 * 
 */
public class DocumentWriterView extends BatchClassCompositeView<DocumentWriterPresenter> {

	private DocumentWriterMenuView documentWriterMenuView;
	private DocumentWriterGridView documentWriterGridView;

	public DocumentWriterView() {
		documentWriterMenuView = new DocumentWriterMenuView();
		documentWriterGridView = new DocumentWriterGridView();
	}

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return documentWriterMenuView;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		// There is no bottom panel, so this always returns null.
		return null;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return documentWriterGridView;
	}

	/**
	 * @return the documentWriterMenuView
	 */
	public DocumentWriterMenuView getDocumentWriterMenuView() {
		return documentWriterMenuView;
	}

	/**
	 * @return the documentWriterGridView
	 */
	public DocumentWriterGridView getDocumentWriterGridView() {
		return documentWriterGridView;
	}

	public boolean isValid() {
		// The && stops early, so the menu view is not checked when the grid view is invalid. The
		// menu view returns true whenever its window is not attached.
		return documentWriterGridView.isValid() && documentWriterMenuView.isValid();
	}

}
