package com.telrinex.gxt.admin.client.presenter.tableinfo;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.tableextractionrule.TableExtractionRuleGridView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.TableColumnExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.event.shared.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the grid of the extraction rules of the selected table: rules added and deleted here change the table's
 * DTOs, which the Apply of the menu saves.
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
		// With no table selected, the grid gets null.
		view.setTableExtractionRules(null == tableInfo ? null : tableInfo.getTableExtractionRuleDTOs());
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// the grid listens to no events.
	}

	/**
	 * Adds a new extraction rule to the selected table and shows it.
	 */
	public void addRule() {
		final TableInfoDTO tableInfo = controller.getSelectedTableInfo();
		if (null != tableInfo) {
			if (null == tableInfo.getTableExtractionRuleDTOs()) {
				tableInfo.setTableExtractionRuleDTOs(new ArrayList<TableExtractionRuleDTO>());
			}
			final TableExtractionRuleDTO rule = new TableExtractionRuleDTO();
			// This follows the same scheme as columns with the prefix "TR", so an id of 255 gives
			// "TRFF".
			rule.setIdentifier(StringUtil.concatenate("TR", Long.toHexString(RandomIdGenerator.getIdentifier()).toUpperCase()));
			rule.setNew(true);
			// This counts the rows shown, so with two rules shown the new one is Rule3.
			rule.setRuleName(StringUtil.concatenate("Rule", String.valueOf(view.getTableExtrRuleDTOs().size() + 1)));
			rule.setTableInfoDTO(tableInfo);
			// A new rule starts with no column rules. They are added when the rule is opened in
			// the advanced screen.
			rule.setTableColumnExtractionRuleDTOs(new ArrayList<TableColumnExtractionRuleDTO>());
			tableInfo.getTableExtractionRuleDTOs().add(rule);
			view.addTableExtractionRule(rule);
			setBatchClassDirty(true);
		}
	}

	/**
	 * Marks the selected rules deleted; saving the batch class removes them.
	 */
	public void deleteSelectedRules() {
		final List<TableExtractionRuleDTO> selected = view.getSelectedTableExtractionRules();
		if (selected.isEmpty()) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
					LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.WARNING);
		} else {
			for (final TableExtractionRuleDTO rule : selected) {
				// The rule stays in the table's DTO list, marked deleted, so the save can remove
				// it.
				rule.setDeleted(true);
				view.removeTableExtractionRule(rule);
			}
			setBatchClassDirty(true);
		}
	}

	/**
	 * @return the one rule selected in the grid, null (after telling the user) when none or several are selected
	 */
	public TableExtractionRuleDTO getSingleSelectedRule() {
		final List<TableExtractionRuleDTO> selected = view.getSelectedTableExtractionRules();
		TableExtractionRuleDTO rule = null;
		// No selection warns with no_row_selected, and two or more warn with
		// select_one_row_only_msg. Both cases return null, so callers must check.
		if (selected.size() == 1) {
			rule = selected.get(0);
		} else {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary.getMessageValue(
					selected.isEmpty() ? "no_row_selected" : "select_one_row_only_msg"), DialogIcon.WARNING);
		}
		return rule;
	}

	/**
	 * @return true when every rule has a name
	 */
	public boolean isValid() {
		// Only the rules shown are checked, and only for a name. Unlike columns, duplicate names
		// pass.
		for (final TableExtractionRuleDTO rule : view.getTableExtrRuleDTOs()) {
			if (StringUtil.isNullOrEmpty(rule.getRuleName())) {
				return false;
			}
		}
		return true;
	}
}
