/*
 * Event describing a table cell selection: the table last selected, whether a sticky field
 * changed, the column name and the row and column indexes. All fields are final, so the values are
 * fixed once the event is built.
 */
package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.DataTable;
import com.google.web.bindery.event.shared.binder.GenericEvent;

public class TableCellSelectionChangeEvent extends GenericEvent {

	private final DataTable lastSelectedDataTable;
	private final boolean stickyFieldChange;
	private final String columnName;
	/**
	 * The indexes are stored without checks, so negative values or indexes beyond the table size
	 * reach listeners unchanged.
	 */
	private final int rowIndex;
	private final int colIndex;

	public TableCellSelectionChangeEvent(final DataTable lastSelectedDataTable, final boolean stickyFieldChange,
			final String columnName, final int rowIndex, final int colIndex) {
		this.lastSelectedDataTable = lastSelectedDataTable;
		this.stickyFieldChange = stickyFieldChange;
		this.columnName = columnName;
		this.rowIndex = rowIndex;
		this.colIndex = colIndex;
	}

	public DataTable getLastSelectedDataTable() {
		return lastSelectedDataTable;
	}

	public boolean isStickyFieldChange() {
		return stickyFieldChange;
	}

	public String getColumnName() {
		return columnName;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public int getColIndex() {
		return colIndex;
	}
}
