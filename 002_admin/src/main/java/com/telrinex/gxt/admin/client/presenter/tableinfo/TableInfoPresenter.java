package com.telrinex.gxt.admin.client.presenter.tableinfo;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.view.tableinfo.TableInfoGridView;

/**
 * Table info screen of a document type: the grid of its tables, with the test table run on the selected table. Each part
 * gets its presenter when the screen is created.
 */
public class TableInfoPresenter {

	private final TableInfoGridPresenter tableInfoGridPresenter;

	/**
	 * @param controller {@link BatchClassManagementController} the presenters of the parts work with
	 */
	public TableInfoPresenter(final BatchClassManagementController controller) {
		tableInfoGridPresenter = new TableInfoGridPresenter(controller, new TableInfoGridView());
	}

	/**
	 * Shows the tables of the selected document type.
	 */
	public void bind() {
		tableInfoGridPresenter.bind();
	}

	public TableInfoGridPresenter getTableInfoGridPresenter() {
		return tableInfoGridPresenter;
	}
}
