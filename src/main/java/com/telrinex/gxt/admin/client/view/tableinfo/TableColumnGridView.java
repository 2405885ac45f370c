package com.telrinex.gxt.admin.client.view.tableinfo;

import com.telrinex.gxt.admin.client.presenter.tableinfo.TableColumnGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.shared.dto.TableColumnInfoDTO;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Grid of the columns of a table: name, value pattern, header pattern, synonyms, alternate values, mandatory and currency
 * of each column, edited in place.
 */
public class TableColumnGridView extends BatchClassInlineView<TableColumnGridPresenter> {

	private final EditableTableGrid<TableColumnInfoDTO> columnGrid;

	public TableColumnGridView() {
		// Unlike the other grid views this one has no UiBinder template; the container built here
		// is the widget.
		final SimpleContainer gridContainer = new SimpleContainer();
		initWidget(gridContainer);
		// Rows are keyed by identifier, so each column needs an identifier of its own.
		columnGrid = new EditableTableGrid<TableColumnInfoDTO>(new ModelKeyProvider<TableColumnInfoDTO>() {

			@Override
			public String getKey(final TableColumnInfoDTO item) {
				return item.getIdentifier();
			}
		});
		columnGrid.addTextColumn("table_column_name", "columnName", 120, TableColumnInfoDTO::getColumnName,
				TableColumnInfoDTO::setColumnName);
		columnGrid.addTextColumn("label_column_pattern", "validationPattern", 150, TableColumnInfoDTO::getValidationPattern,
				TableColumnInfoDTO::setValidationPattern);
		columnGrid.addTextColumn("label_column_header_pattern", "columnDescription", 150, TableColumnInfoDTO::getColumnDescription,
				TableColumnInfoDTO::setColumnDescription);
		columnGrid.addTextColumn("table_column_synonym", "columnSynonym", 100, TableColumnInfoDTO::getColumnSynonym,
				TableColumnInfoDTO::setColumnSynonym);
		columnGrid.addTextColumn("table_column_alternate_values", "alternateValues", 100, TableColumnInfoDTO::getAlternateValues,
				TableColumnInfoDTO::setAlternateValues);
		columnGrid.addCheckColumn("table_column_mandatory", "mandatory", 60, TableColumnInfoDTO::isMandatory,
				TableColumnInfoDTO::setMandatory);
		columnGrid.addCheckColumn("table_column_currency", "currency", 60, TableColumnInfoDTO::isCurrency, TableColumnInfoDTO::setCurrency);
		// The presenter is read when an edit completes; each finished cell edit marks the batch
		// class dirty.
		columnGrid.setChangeHandler(() -> presenter.setBatchClassDirty(true));
		gridContainer.setWidget(columnGrid.createGrid());
	}

	/**
	 * Shows the given columns; deleted ones are left out.
	 */
	public void setColumns(final Collection<TableColumnInfoDTO> columns) {
		// A null collection gives an empty grid. Null entries and columns marked deleted are
		// skipped.
		final List<TableColumnInfoDTO> shown = new ArrayList<TableColumnInfoDTO>();
		if (null != columns) {
			for (TableColumnInfoDTO column : columns) {
				if (null != column && !column.isDeleted()) {
					shown.add(column);
				}
			}
		}
		columnGrid.setRows(shown);
	}

	/**
	 * No deleted check here; the caller passes only columns that should be shown.
	 */
	public void addColumn(final TableColumnInfoDTO column) {
		columnGrid.addRow(column);
	}

	public void removeColumn(final TableColumnInfoDTO column) {
		columnGrid.removeRow(column);
	}

	public List<TableColumnInfoDTO> getSelectedColumns() {
		return columnGrid.getSelectedRows();
	}

	public List<TableColumnInfoDTO> getColumns() {
		// The columns shown: those given at set time plus added ones, minus removed ones.
		return columnGrid.getRows();
	}
}
