package com.telrinex.gxt.admin.client.view.document.testextraction.datatable;

import com.telrinex.gxt.admin.client.presenter.document.testextraction.datatable.DataTablePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * Result panel of the test extraction for the tables: the grids of the extracted tables.
 */
public class DataTableView extends BatchClassCompositeView<DataTablePresenter> {

	protected DataTableGridView dataTableGridView;

	public DataTableView() {
		// Built here so that getListPanelView returns the same grid view each time.
		dataTableGridView = new DataTableGridView();
	}

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		// null here and in the bottom panel getter: the grids are the only panel of this view.
		return null;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return dataTableGridView;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		return null;
	}

	public DataTableGridView getDataTableGridView() {
		return dataTableGridView;
	}
}
