package com.telrinex.gxt.core.shared.util;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.HeaderRow;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.lineitem.dto.podetails.POColumnDTO;
import com.telrinex.lineitem.dto.podetails.PORowDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Look-ups in the batch schema objects (documents, pages, data tables, rows, columns) for the screens.
 */
public final class BatchSchemaUtil {

	private BatchSchemaUtil() {
	}

	/**
	 * @param row a row.
	 * @param columnName name of a column.
	 * @return the column of the row with that name, null if none.
	 */
	public static Column getColumn(final Row row, final String columnName) {
		Column found = null;
		if (null != row && null != row.getColumns() && null != columnName) {
			for (Column column : row.getColumns().getColumn()) {
				if (null != column && columnName.equals(column.getName())) {
					found = column;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param row a row.
	 * @param columnName name of a column.
	 * @return the value of the column of the row with that name, null if none.
	 */
	public static String getColumnValue(final Row row, final String columnName) {
		final Column column = getColumn(row, columnName);
		return null == column ? null : column.getValue();
	}

	/**
	 * @param dataTable a data table.
	 * @return the columns of its header row, empty if none.
	 */
	public static List<Column> getHeaderColumn(final DataTable dataTable) {
		List<Column> columns = new ArrayList<Column>();
		if (null != dataTable) {
			final HeaderRow headerRow = dataTable.getHeaderRow();
			if (null != headerRow && null != headerRow.getColumns()) {
				columns = headerRow.getColumns().getColumn();
			}
		}
		return columns;
	}

	/**
	 * @param document a document.
	 * @param tableName name of a data table.
	 * @return the data table of the document with that name, null if none.
	 */
	public static DataTable getDataTable(final Document document, final String tableName) {
		DataTable found = null;
		if (null != document && null != document.getDataTables() && null != tableName) {
			for (DataTable dataTable : document.getDataTables().getDataTable()) {
				if (null != dataTable && tableName.equals(dataTable.getName())) {
					found = dataTable;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param dataTable a data table.
	 * @param rowIndex index of a row.
	 * @return the row at that index, null if out of range.
	 */
	public static Row getDataTableRow(final DataTable dataTable, final Integer rowIndex) {
		final List<Row> rows = getRows(dataTable);
		return null == rowIndex || rowIndex < 0 || rowIndex >= rows.size() ? null : rows.get(rowIndex);
	}

	/**
	 * @param dataTable a data table.
	 * @param row a row of it.
	 * @return the index of the row, null if it is not a row of the table.
	 */
	public static Integer getRowIndex(final DataTable dataTable, final Row row) {
		final int index = getRows(dataTable).indexOf(row);
		return index < 0 ? null : Integer.valueOf(index);
	}

	private static List<Row> getRows(final DataTable dataTable) {
		List<Row> rows = new ArrayList<Row>();
		if (null != dataTable && null != dataTable.getRows()) {
			rows = dataTable.getRows().getRow();
		}
		return rows;
	}

	/**
	 * @param poRow a purchase order row.
	 * @param columnName name of a column.
	 * @return the column of the row with that name, null if none.
	 */
	public static POColumnDTO getPOColumn(final PORowDTO poRow, final String columnName) {
		POColumnDTO found = null;
		if (null != poRow && null != poRow.getPoColumns() && null != columnName) {
			for (POColumnDTO column : poRow.getPoColumns()) {
				if (null != column && columnName.equals(column.getName())) {
					found = column;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param document a document.
	 * @return the number of data tables suggested by automatic table extraction, 0 if none.
	 */
	public static int getAutoDataTableCount(final Document document) {
		int count = 0;
		if (null != document && null != document.getAutoSuggestedDataTables()) {
			count = document.getAutoSuggestedDataTables().getDataTable().size();
		}
		return count;
	}

	/**
	 * @param document a document.
	 * @param pageIdentifier identifier of a page.
	 * @return the index of the page in the document, -1 if none.
	 */
	public static int getPageTypeIndex(final Document document, final String pageIdentifier) {
		int pageIndex = -1;
		if (null != document && null != document.getPages() && null != pageIdentifier) {
			final List<Page> pages = document.getPages().getPage();
			for (int index = 0; index < pages.size(); index++) {
				if (null != pages.get(index) && pageIdentifier.equals(pages.get(index).getIdentifier())) {
					pageIndex = index;
					break;
				}
			}
		}
		return pageIndex;
	}

	/**
	 * @param document a document.
	 * @param pageIndex index of a page.
	 * @return the page at that index, null if out of range.
	 */
	public static Page getPage(final Document document, final int pageIndex) {
		Page page = null;
		if (null != document && null != document.getPages() && pageIndex >= 0 && pageIndex < document.getPages().getPage().size()) {
			page = document.getPages().getPage().get(pageIndex);
		}
		return page;
	}

	/**
	 * @param dataTable a data table.
	 * @return a copy of the table whose header row, rows and columns are new objects (values, types, confidences, pages and validity
	 *         copied; coordinates shared), so the copy can be edited without changing the original; null for null.
	 */
	public static DataTable cloneDataTable(final DataTable dataTable) {
		DataTable copy = null;
		if (null != dataTable) {
			copy = new DataTable();
			copy.setName(dataTable.getName());
			copy.setRuleName(dataTable.getRuleName());
			copy.setTableCellValueChangeScript(dataTable.isTableCellValueChangeScript());
			if (null != dataTable.getHeaderRow()) {
				final HeaderRow headerRow = new HeaderRow();
				final HeaderRow.Columns headerColumns = new HeaderRow.Columns();
				for (Column column : getHeaderColumn(dataTable)) {
					headerColumns.getColumn().add(cloneColumn(column));
				}
				headerRow.setColumns(headerColumns);
				copy.setHeaderRow(headerRow);
			}
			if (null != dataTable.getRows()) {
				final DataTable.Rows rows = new DataTable.Rows();
				for (Row row : dataTable.getRows().getRow()) {
					rows.getRow().add(cloneRow(row));
				}
				copy.setRows(rows);
			}
		}
		return copy;
	}

	private static Row cloneRow(final Row row) {
		Row copy = null;
		if (null != row) {
			copy = new Row();
			copy.setIsRuleValid(row.isIsRuleValid());
			copy.setMannualExtraction(row.isMannualExtraction());
			copy.setRowCoordinates(row.getRowCoordinates());
			if (null != row.getColumns()) {
				final Row.Columns columns = new Row.Columns();
				for (Column column : row.getColumns().getColumn()) {
					columns.getColumn().add(cloneColumn(column));
				}
				copy.setColumns(columns);
			}
		}
		return copy;
	}

	private static Column cloneColumn(final Column column) {
		Column copy = null;
		if (null != column) {
			copy = new Column();
			copy.setName(column.getName());
			copy.setValue(column.getValue());
			copy.setType(column.getType());
			copy.setConfidence(column.getConfidence());
			copy.setOcrConfidence(column.getOcrConfidence());
			copy.setOcrConfidenceThreshold(column.getOcrConfidenceThreshold());
			copy.setPage(column.getPage());
			copy.setFieldOrderNumber(column.getFieldOrderNumber());
			copy.setCoordinatesList(column.getCoordinatesList());
			copy.setValid(column.isValid());
			copy.setValidationRequired(column.isValidationRequired());
			copy.setAlternateValues(column.getAlternateValues());
		}
		return copy;
	}
}
