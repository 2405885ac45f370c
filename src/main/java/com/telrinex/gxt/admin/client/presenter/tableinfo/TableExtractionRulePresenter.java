package com.telrinex.gxt.admin.client.presenter.tableinfo;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.TestTableExtractionRuleEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.presenter.tablecolumnextraction.advancedtablecolumnextractionrule.AdvancedTableColumnExtractionPresenter;
import com.telrinex.gxt.admin.client.view.tableextractionrule.TableExtractionRuleView;
import com.telrinex.gxt.admin.client.view.tablecolumnextraction.advcancedtablecolumnextractionrule.AdvancedTableColumnExtractionView;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.TableColumnExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableColumnInfoDTO;
import com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.event.shared.EventBus;

import java.util.ArrayList;

/**
 * Screen of a table: the grid of its columns and the grid of its extraction rules (added, edited and deleted in place,
 * saved by the Apply of the menu), the advanced column extraction of the selected rule and the test of the selected rule
 * on the test files. Each part gets its presenter when the screen is created.
 */
public class TableExtractionRulePresenter extends BatchClassCompositePresenter<TableExtractionRuleView, TableInfoDTO> {

	private final TableColumnGridPresenter tableColumnGridPresenter;

	private final TableExtractionRuleGridPresenter tableExtRuleGridPresenter;

	private AdvancedTableColumnExtractionPresenter advancedPresenter;

	/**
	 * @param controller {@link BatchClassManagementController} the presenters of the parts work with
	 */
	public TableExtractionRulePresenter(final BatchClassManagementController controller) {
		// The view is made here, and the grid presenters take its column and rule grids.
		super(controller, new TableExtractionRuleView());
		tableColumnGridPresenter = new TableColumnGridPresenter(controller, view.getColumnGridView());
		tableExtRuleGridPresenter = new TableExtractionRuleGridPresenter(controller, view.getRuleGridView());
		view.getMenuView().addItem("table_add_column", () -> tableColumnGridPresenter.addColumn());
		view.getMenuView().addItem("table_delete_columns", () -> tableColumnGridPresenter.deleteSelectedColumns());
		view.getMenuView().addItem("table_add_rule", () -> tableExtRuleGridPresenter.addRule());
		view.getMenuView().addItem("table_delete_rules", () -> tableExtRuleGridPresenter.deleteSelectedRules());
		view.getMenuView().addItem("table_advanced_column_extraction", () -> openAdvanced());
		view.getMenuView().addItem("table_test_rule", () -> testRule());
	}

	/**
	 * The table the screen shows becomes the selected one, and its document type the selected document type.
	 */
	@Override
	public void init(final TableInfoDTO tableInfo) {
		if (null != tableInfo) {
			// The table becomes both the selected and the current table of the controller.
			controller.setSelectedTableInfo(tableInfo);
			controller.setCurrentTableInfo(tableInfo);
			if (null != controller.getSelectedBatchClass() && null != controller.getSelectedBatchClass().getDocuments()) {
				// The loop does not stop at a match, so a table held by several document types
				// selects the last of them. A table held by none leaves the previous document type
				// selected.
				for (final DocumentTypeDTO documentType : controller.getSelectedBatchClass().getDocuments()) {
					if (null != documentType.getTableInfos() && documentType.getTableInfos().contains(tableInfo)) {
						controller.setSelectedDocumentType(documentType);
					}
				}
			}
		}
	}

	/**
	 * Shows the columns and extraction rules of the selected table.
	 */
	@Override
	public void bind() {
		final DocumentTypeDTO documentType = controller.getSelectedDocumentType();
		// Items are disabled only for a global document type when the batch class is not global.
		// With no document type they stay enabled.
		view.getMenuView().setItemsEnabled(null == documentType || !(documentType.isGlobal() && !controller.isBatchGlobal()));
		tableColumnGridPresenter.bind();
		tableExtRuleGridPresenter.bind();
	}

	/**
	 * Opens the advanced column extraction of the selected rule, with a column rule for each column of the table.
	 */
	private void openAdvanced() {
		// This is null when not exactly one rule is selected, and the user has already been
		// warned.
		final TableExtractionRuleDTO rule = tableExtRuleGridPresenter.getSingleSelectedRule();
		if (null != rule) {
			// Column rules are completed before the screen opens, since its input view is filled
			// from this rule.
			addMissingColumnRules(rule);
			// The presenter is made once and reused for later openings, keeping its window.
			if (null == advancedPresenter) {
				advancedPresenter = new AdvancedTableColumnExtractionPresenter(controller, new AdvancedTableColumnExtractionView());
			}
			advancedPresenter.open(rule);
		}
	}

	private void addMissingColumnRules(final TableExtractionRuleDTO rule) {
		final TableInfoDTO tableInfo = controller.getSelectedTableInfo();
		if (null == rule.getTableColumnExtractionRuleDTOs()) {
			rule.setTableColumnExtractionRuleDTOs(new ArrayList<TableColumnExtractionRuleDTO>());
		}
		rule.setTableInfoDTO(tableInfo);
		if (null != tableInfo && null != tableInfo.getColumnInfoDTOs()) {
			for (final TableColumnInfoDTO column : tableInfo.getColumnInfoDTOs()) {
				// Deleted and unnamed columns get no column rule.
				if (!column.isDeleted() && !StringUtil.isNullOrEmpty(column.getColumnName())) {
					TableColumnExtractionRuleDTO columnRule = null;
					for (final TableColumnExtractionRuleDTO existing : rule.getTableColumnExtractionRuleDTOs()) {
						// Rules are matched by exact, case-sensitive name, and if several match,
						// the last one wins. Column rules whose column is gone stay in the list.
						if (column.getColumnName().equals(existing.getColumnName())) {
							columnRule = existing;
						}
					}
					if (null == columnRule) {
						columnRule = new TableColumnExtractionRuleDTO();
						columnRule.setIdentifier(StringUtil.concatenate("TCR", Long.toHexString(RandomIdGenerator.getIdentifier())
								.toUpperCase()));
						columnRule.setNew(true);
						columnRule.setColumnName(column.getColumnName());
						columnRule.setTableExtractionRuleDTO(rule);
						rule.getTableColumnExtractionRuleDTOs().add(columnRule);
					}
					// This is set for found and new rules alike, so a rule kept from before points
					// at the current column DTO.
					columnRule.setTableColumnInfoDTO(column);
				}
			}
		}
	}

	/**
	 * Tests the selected rule on the test files of the batch class (the test table window shows the rows found).
	 */
	private void testRule() {
		controller.getTestTableLayout();
		controller.setCurrentTblExtrRule(null);
		// Every selected rule, including when none are selected, gets the selected table before
		// the test event fires. Unlike the advanced screen, this does not require a single
		// selection.
		for (final TableExtractionRuleDTO rule : view.getRuleGridView().getSelectedTableExtractionRules()) {
			rule.setTableInfoDTO(controller.getSelectedTableInfo());
		}
		controller.getEventBus().fireEvent(new TestTableExtractionRuleEvent());
	}

	@Override
	public boolean isValid() {
		// Columns are checked first, and the rules are checked only when the columns pass.
		return tableColumnGridPresenter.isValid() && tableExtRuleGridPresenter.isValid();
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		return controller.getTableInfoPresenter();
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// the menu runs the commands of this presenter.
	}

	public TableColumnGridPresenter getTableColumnGridPresenter() {
		return tableColumnGridPresenter;
	}

	public TableExtractionRuleGridPresenter getTableExtRuleGridPresenter() {
		return tableExtRuleGridPresenter;
	}
}
