package com.telrinex.gxt.admin.client.view.tableinfo;

import com.telrinex.gxt.admin.client.presenter.tableinfo.TableInfoPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * Table info screen of a document type: the menu (add, delete, test table) in the options panel and the grid of its
 * tables in the list panel.
 */
public class TableInfoView extends BatchClassCompositeView<TableInfoPresenter> {

	private final TableMenuView menuView = new TableMenuView();

	private final TableInfoGridView gridView = new TableInfoGridView();

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return menuView;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return gridView;
	}

	/**
	 * This screen has no bottom panel, so callers must allow for null.
	 */
	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		return null;
	}

	public TableMenuView getMenuView() {
		return menuView;
	}

	public TableInfoGridView getGridView() {
		return gridView;
	}
}
