package com.telrinex.dcma.tablefinder.share;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.HeaderRow;
import com.telrinex.dcma.da.domain.TableColumnsInfo;

import java.util.List;

/**
 * Builds the data tables of the batch XML: header row, rows and the rows of the best table extraction rule.
 * 
 */
public class DataTableService {

	/**
	 * Gives the data table an empty header row.
	 * 
	 * @param dataTable {@link DataTable}
	 */
	public void initializeHeaderRow(final DataTable dataTable) {
		// The header row gets an empty column list, so createColumnHeaders can add to it.
		final HeaderRow headerRow = new HeaderRow();
		headerRow.setColumns(new HeaderRow.Columns());
		dataTable.setHeaderRow(headerRow);
	}

	/**
	 * Gives the data table an empty list of rows.
	 * 
	 * @param dataTable {@link DataTable}
	 */
	public void initializeDataTableRows(final DataTable dataTable) {
		// Any rows the table had are replaced by an empty list.
		dataTable.setRows(new DataTable.Rows());
	}

	/**
	 * Adds one header column per table column, in the order of the list.
	 * 
	 * @param headerRowColumns {@link List}<{@link Column}> the columns of the header row
	 * @param tableColumnsInfo {@link List}<{@link TableColumnsInfo}>
	 */
	public void createColumnHeaders(final List<Column> headerRowColumns, final List<TableColumnsInfo> tableColumnsInfo) {
		// A null list leaves the header row without columns.
		if (null == tableColumnsInfo) {
			return;
		}
		for (final TableColumnsInfo columnInfo : tableColumnsInfo) {
			final Column column = new Column();
			column.setName(columnInfo.getColumnName());
			// Header columns carry only the name; the value stays empty.
			column.setValue("");
			column.setValid(true);
			column.setValidationRequired(false);
			headerRowColumns.add(column);
		}
	}

	/**
	 * Adds the rows extracted by the best rule to the data table and names the rule.
	 * 
	 * @param dataTable {@link DataTable}
	 * @param result {@link TableExtractionResult} the result of the best rule, may be null
	 */
	public void addBestRuleRows(final DataTable dataTable, final TableExtractionResult result) {
		if (null == result || null == result.getRowList()) {
			return;
		}
		// Creates the rows list if the table has none yet.
		if (null == dataTable.getRows()) {
			initializeDataTableRows(dataTable);
		}
		// Appends, so calling this twice adds the rows twice. The rule name of the last call wins.
		dataTable.getRows().getRow().addAll(result.getRowList());
		dataTable.setRuleName(result.getRuleName());
	}
}
