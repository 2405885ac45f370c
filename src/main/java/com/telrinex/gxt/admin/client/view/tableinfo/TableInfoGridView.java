package com.telrinex.gxt.admin.client.view.tableinfo;

import com.telrinex.gxt.admin.client.presenter.tableinfo.TableInfoGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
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
 * Grid of the tables of a document type: name, currency code, rule filter field and cell value change script switch of
 * each table, edited in place.
 */
public class TableInfoGridView extends BatchClassInlineView<TableInfoGridPresenter> {

	interface Binder extends UiBinder<Widget, TableInfoGridView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Holds the grid.
	 */
	@UiField
	protected SimpleContainer gridContainer;

	private final EditableTableGrid<TableInfoDTO> tableInfoGrid;

	public TableInfoGridView() {
		// Binding must come first: it fills gridContainer, which receives the grid at the end of
		// the constructor.
		initWidget(binder.createAndBindUi(this));
		// Rows are keyed by identifier, so each table needs an identifier of its own.
		tableInfoGrid = new EditableTableGrid<TableInfoDTO>(new ModelKeyProvider<TableInfoDTO>() {

			@Override
			public String getKey(final TableInfoDTO item) {
				return item.getIdentifier();
			}
		});
		tableInfoGrid.addTextColumn("table_name_label", "name", 150, TableInfoDTO::getName, TableInfoDTO::setName);
		tableInfoGrid.addTextColumn("table_currency_code", "currencyCode", 80, TableInfoDTO::getCurrencyCode,
				TableInfoDTO::setCurrencyCode);
		tableInfoGrid.addTextColumn("table_rule_filter_field", "ruleFilterDlfName", 150, TableInfoDTO::getRuleFilterDlfName,
				TableInfoDTO::setRuleFilterDlfName);
		tableInfoGrid.addCheckColumn("table_cell_value_change_script", "tableCellValueChangeScriptEnabled", 80,
				TableInfoDTO::isTableCellValueChangeScriptEnabled, TableInfoDTO::setTableCellValueChangeScriptEnabled);
		// The presenter is read when an edit completes, not here; each finished cell edit marks
		// the batch class dirty.
		tableInfoGrid.setChangeHandler(() -> presenter.setBatchClassDirty(true));
		gridContainer.setWidget(tableInfoGrid.createGrid());
	}

	/**
	 * Shows the given tables; deleted ones are left out.
	 * 
	 * @param tableInfos the tables of the document type.
	 */
	public void setTableInfos(final Collection<TableInfoDTO> tableInfos) {
		// A null collection gives an empty grid. Null entries and tables marked deleted are
		// skipped.
		final List<TableInfoDTO> shown = new ArrayList<TableInfoDTO>();
		if (null != tableInfos) {
			for (TableInfoDTO tableInfo : tableInfos) {
				if (null != tableInfo && !tableInfo.isDeleted()) {
					shown.add(tableInfo);
				}
			}
		}
		tableInfoGrid.setRows(shown);
	}

	/**
	 * Shows a table added to the document type.
	 */
	public void addTableInfo(final TableInfoDTO tableInfo) {
		// No deleted check here; the caller passes a table that should be shown.
		tableInfoGrid.addRow(tableInfo);
	}

	/**
	 * Leaves a deleted table out of the grid.
	 */
	public void removeTableInfo(final TableInfoDTO tableInfo) {
		tableInfoGrid.removeRow(tableInfo);
	}

	/**
	 * @return the tables selected in the grid.
	 */
	public List<TableInfoDTO> getSelectedTableInfos() {
		return tableInfoGrid.getSelectedRows();
	}

	/**
	 * @return all tables shown in the grid.
	 */
	public List<TableInfoDTO> getTableDTOs() {
		// The tables shown: those given at set time plus added ones, minus removed ones.
		return tableInfoGrid.getRows();
	}
}
