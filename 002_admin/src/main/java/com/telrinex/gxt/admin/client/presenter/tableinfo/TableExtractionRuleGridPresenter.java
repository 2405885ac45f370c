package com.telrinex.gxt.admin.client.presenter.tableinfo;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.tableextractionrule.TableExtractionRuleGridView;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.google.gwt.event.shared.EventBus;

/**
 * Presenter of the grid of the extraction rules of the selected table.
 */
public class TableExtractionRuleGridPresenter extends BatchClassInlinePresenter<TableExtractionRuleGridView> {

	public TableExtractionRuleGridPresenter(final BatchClassManagementController controller, final TableExtractionRuleGridView view) {
		super(controller, view);
	}

	/**
	 * Shows the extraction rules of the selected table.
	 */
	@Override
	public void bind() {
		TableInfoDTO tableInfo = controller.getSelectedTableInfo();
		view.setTableExtractionRules(null == tableInfo ? null : tableInfo.getTableExtractionRuleDTOs());
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// the grid listens to no events.
	}
}
