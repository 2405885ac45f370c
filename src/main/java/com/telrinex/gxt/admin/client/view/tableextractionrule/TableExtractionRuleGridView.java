package com.telrinex.gxt.admin.client.view.tableextractionrule;

import com.telrinex.gxt.admin.client.presenter.tableinfo.TableExtractionRuleGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.tableinfo.EditableTableGrid;
import com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Grid of the extraction rules of a table: rule name, start, end and row exclusion pattern, multi-line rows and repeated
 * table of each rule, edited in place.
 */
public class TableExtractionRuleGridView extends BatchClassInlineView<TableExtractionRuleGridPresenter> {

	interface Binder extends UiBinder<Widget, TableExtractionRuleGridView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Holds the grid.
	 */
	@UiField
	protected SimpleContainer gridContainer;

	private final EditableTableGrid<TableExtractionRuleDTO> ruleGrid;

	public TableExtractionRuleGridView() {
		// Binding must come first: it fills gridContainer, which receives the grid at the end of
		// the constructor.
		initWidget(binder.createAndBindUi(this));
		// Rows are keyed by identifier, so each rule shown needs an identifier of its own for the
		// store to tell rows apart.
		ruleGrid = new EditableTableGrid<TableExtractionRuleDTO>(new ModelKeyProvider<TableExtractionRuleDTO>() {

			@Override
			public String getKey(final TableExtractionRuleDTO item) {
				return item.getIdentifier();
			}
		});
		ruleGrid.addTextColumn("label_rule_name", "ruleName", 120, TableExtractionRuleDTO::getRuleName, TableExtractionRuleDTO::setRuleName);
		ruleGrid.addTextColumn("label_start_pattern", "startPattern", 150, TableExtractionRuleDTO::getStartPattern,
				TableExtractionRuleDTO::setStartPattern);
		ruleGrid.addTextColumn("label_end_pattern", "endPattern", 150, TableExtractionRuleDTO::getEndPattern,
				TableExtractionRuleDTO::setEndPattern);
		ruleGrid.addTextColumn("table_row_exclusion_pattern", "rowExclusionPattern", 150, TableExtractionRuleDTO::getRowExclusionPattern,
				TableExtractionRuleDTO::setRowExclusionPattern);
		ruleGrid.addCheckColumn("label_column_table_multiline", "tableMultiLine", 70, TableExtractionRuleDTO::isTableMultiLine,
				TableExtractionRuleDTO::setTableMultiLine);
		ruleGrid.addCheckColumn("label_column_table_repetition", "tableRepetition", 70, TableExtractionRuleDTO::isTableRepetition,
				TableExtractionRuleDTO::setTableRepetition);
		// The presenter is read when an edit completes, not here, so it may be set after the view
		// is built. Each finished cell edit marks the batch class dirty.
		ruleGrid.setChangeHandler(() -> presenter.setBatchClassDirty(true));
		gridContainer.setWidget(ruleGrid.createGrid());
	}

	/**
	 * Shows the given rules; deleted ones are left out.
	 * 
	 * @param rules the extraction rules of the table.
	 */
	public void setTableExtractionRules(final Collection<TableExtractionRuleDTO> rules) {
		// A null collection gives an empty grid. Null entries and rules marked deleted are
		// skipped, so the grid only ever starts with live rules.
		final List<TableExtractionRuleDTO> shown = new ArrayList<TableExtractionRuleDTO>();
		if (null != rules) {
			for (TableExtractionRuleDTO rule : rules) {
				if (null != rule && !rule.isDeleted()) {
					shown.add(rule);
				}
			}
		}
		ruleGrid.setRows(shown);
	}

	/**
	 * No deleted check here; the caller passes only rules that should be shown.
	 */
	public void addTableExtractionRule(final TableExtractionRuleDTO rule) {
		ruleGrid.addRow(rule);
	}

	public void removeTableExtractionRule(final TableExtractionRuleDTO rule) {
		ruleGrid.removeRow(rule);
	}

	/**
	 * @return the rules selected in the grid.
	 */
	public List<TableExtractionRuleDTO> getSelectedTableExtractionRules() {
		return ruleGrid.getSelectedRows();
	}

	/**
	 * @return all rules shown in the grid.
	 */
	public List<TableExtractionRuleDTO> getTableExtrRuleDTOs() {
		// Holds what the grid shows: the live rules given at set time plus those added since,
		// minus those removed.
		return ruleGrid.getRows();
	}
}
