package com.telrinex.gxt.admin.client.view.tableextractionrule;

import com.telrinex.gxt.admin.client.presenter.tableinfo.TableExtractionRulePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.tableinfo.TableColumnGridView;
import com.telrinex.gxt.admin.client.view.tableinfo.TableMenuView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;

/**
 * Screen of a table: the menu in the options panel, the grid of its columns in the list panel and the grid of its
 * extraction rules in the bottom panel.
 */
public class TableExtractionRuleView extends BatchClassCompositeView<TableExtractionRulePresenter> {

	/**
	 * Built with the screen; the table info screen uses the same menu class.
	 */
	private final TableMenuView menuView = new TableMenuView();

	private final TableColumnGridView columnGridView = new TableColumnGridView();

	private final TableExtractionRuleGridView ruleGridView = new TableExtractionRuleGridView();

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return menuView;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return columnGridView;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		return ruleGridView;
	}

	/**
	 * Header of the bottom panel holding the rule grid.
	 */
	@Override
	public String getBottomHeader() {
		return LocaleDictionary.getConstantValue("table_extraction_rules");
	}

	public TableMenuView getMenuView() {
		return menuView;
	}

	public TableColumnGridView getColumnGridView() {
		return columnGridView;
	}

	public TableExtractionRuleGridView getRuleGridView() {
		return ruleGridView;
	}
}
