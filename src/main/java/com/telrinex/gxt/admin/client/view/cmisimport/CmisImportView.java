/*
 * Composite view for the CMIS import screen. The menu view fills the options panel, the grid view
 * fills the list panel, and there is no bottom panel. Both child views are created once with this
 * view and returned by their getters, which is how callers reach the grid and the menu.
 */
package com.telrinex.gxt.admin.client.view.cmisimport;

import com.telrinex.gxt.admin.client.presenter.cmisimport.CmisImportPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * CMIS Import View.
 * 
 * 
 */
public class CmisImportView extends BatchClassCompositeView<CmisImportPresenter> {

	private final CmisImportGridView	cmisImportGridView	= new CmisImportGridView();
	public CmisImportMenuView			cmisImportMenuView	= new CmisImportMenuView();

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return cmisImportMenuView;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		return null;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return cmisImportGridView;
	}

	/**
	 * Nothing to refresh at this level; the grid reloads through CmisImportGridView.
	 */
	@Override
	public void refresh() {
		// NO OP

	}

	public CmisImportGridView getCmisImportGridView() {
		return cmisImportGridView;
	}

	public CmisImportMenuView getCmisImportMenuView() {
		return cmisImportMenuView;
	}

}
