package com.telrinex.gxt.admin.client.presenter.tableinfo;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.view.tableextractionrule.TableExtractionRuleGridView;

/**
 * Table extraction rule screen of a table: the grid of its rules, with the test table run on the selected rule. Each part
 * gets its presenter when the screen is created.
 */
public class TableExtractionRulePresenter {

	private final TableExtractionRuleGridPresenter tableExtRuleGridPresenter;

	/**
	 * @param controller {@link BatchClassManagementController} the presenters of the parts work with
	 */
	public TableExtractionRulePresenter(final BatchClassManagementController controller) {
		tableExtRuleGridPresenter = new TableExtractionRuleGridPresenter(controller, new TableExtractionRuleGridView());
	}

	/**
	 * Shows the extraction rules of the selected table.
	 */
	public void bind() {
		tableExtRuleGridPresenter.bind();
	}

	public TableExtractionRuleGridPresenter getTableExtRuleGridPresenter() {
		return tableExtRuleGridPresenter;
	}
}
