package com.telrinex.lineitem.util;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.HeaderRow;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.lineitem.dto.podetails.POColumnDTO;
import com.telrinex.lineitem.dto.podetails.PORowDTO;
import com.telrinex.lineitem.exception.LIMFileException;

import java.util.List;

/**
 * This class is a utility class for performing actions on Batch schema.
 * 
 */
@SuppressWarnings("unused")
public final class BatchSchemaUtil {
	/**
	 * Stores the property file name.
	 */
	private static final String propertyFileName = decode("");

	/**
	 * Default constructor.
	 */
	private BatchSchemaUtil() {

	}

	/**
	 * Restores a literal that is stored XOR-masked with a repeating seven-value key.
	 * 
	 * @param encoded {@link String}
	 * @return {@link String}
	 */
	private static String decode(final String encoded) {
		final char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			final int key;
			switch (index % 7) {
				case 0:
					key = 124;
					break;
				case 1:
					key = 48;
					break;
				case 2:
					key = 58;
					break;
				case 3:
					key = 12;
					break;
				case 4:
					key = 68;
					break;
				case 5:
					key = 86;
					break;
				default:
					key = 104;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * This method gets the column DTO with given name.
	 * 
	 * @param row {@link Row}
	 * @param columnName {@link String}
	 * @return {@link Column}
	 */
	public static Column getColumn(final Row row, final String columnName) {
		Column column = null;
		if (null != row && !StringUtil.isNullOrEmpty(columnName)) {
			final Row.Columns columns = row.getColumns();
			if (null != columns) {
				for (final Column currentColumn : columns.getColumn()) {
					if (null != currentColumn && columnName.equalsIgnoreCase(currentColumn.getName())) {
						column = currentColumn;
						break;
					}
				}
			}
		}
		return column;
	}

	/**
	 * This method gets the header column for current {@link DataTable}.
	 * 
	 * @param dataTable {@link DataTable}
	 * @return {@link List}
	 */
	public static List<Column> getHeaderColumn(final DataTable dataTable) {
		List<Column> headerColumn = null;
		if (null != dataTable) {
			final HeaderRow headerRow = dataTable.getHeaderRow();
			final HeaderRow.Columns headerColumns = headerRow.getColumns();
			headerColumn = (null == headerColumns) ? null : headerColumns.getColumn();
		}
		return headerColumn;
	}

	/**
	 * This method gets the body table. If table name is null or empty then the first table is returned.
	 * 
	 * @param document {@link Document}
	 * @param tableName {@link String}
	 * @return {@link DataTable}
	 */
	public static DataTable getDataTable(final Document document, final String tableName) {
		DataTable dataTable = null;
		if (null != document) {
			final Document.DataTables dataTables = document.getDataTables();
			if (null != dataTables) {
				final List<DataTable> dataTableList = dataTables.getDataTable();
				if (!CollectionUtil.isEmpty(dataTableList)) {
					if (!StringUtil.isNullOrEmpty(tableName)) {
						for (final DataTable currentTable : dataTableList) {
							if (null != currentTable && tableName.equals(currentTable.getName())) {
								dataTable = currentTable;
								break;
							}
						}
					} else {
						dataTable = dataTableList.get(0);
					}
				}
			}
		}

		return dataTable;
	}

	/**
	 * This method gets the DTO for PO columns.
	 * 
	 * @param poRows {@link PORowDTO}
	 * @return {@link List}
	 */
	public static List<POColumnDTO> getPOColumns(final List<PORowDTO> poRows) {
		List<POColumnDTO> poColumns = null;
		if (!CollectionUtil.isEmpty(poRows)) {
			final PORowDTO firstRow = poRows.get(0);
			poColumns = (null == firstRow) ? null : firstRow.getPoColumns();
		}
		return poColumns;
	}

	/**
	 * This method gets the {@link POColumnDTO} for particular column name.
	 * 
	 * @param poRowDTO {@link PORowDTO}
	 * @param columnName {@link String}
	 * @return {@link POColumnDTO}
	 */
	public static POColumnDTO getPOColumn(final PORowDTO poRowDTO, final String columnName) {
		POColumnDTO poColumnDTO = null;
		if (null != poRowDTO && !StringUtil.isNullOrEmpty(columnName)) {
			final List<POColumnDTO> poColumns = poRowDTO.getPoColumns();
			if (!CollectionUtil.isEmpty(poColumns)) {
				for (final POColumnDTO currentColumn : poColumns) {
					if (null != currentColumn && columnName.equalsIgnoreCase(currentColumn.getName())) {
						poColumnDTO = currentColumn;
						break;
					}
				}
			}
		}
		return poColumnDTO;
	}

	/**
	 * This method gets the row index of particular row in the current {@link DataTable}.
	 * 
	 * @param dataTable {@link DataTable}
	 * @param row {@link Row}
	 * @return {@link Integer}
	 */
	public static Integer getRowIndex(final DataTable dataTable, final Row row) {
		Integer rowIndex = null;
		if (null != dataTable && null != row) {
			final DataTable.Rows rows = dataTable.getRows();
			if (null != rows) {
				final List<Row> rowList = rows.getRow();
				if (!CollectionUtil.isEmpty(rowList)) {
					final int index = rowList.indexOf(row);
					if (-1 != index) {
						rowIndex = index;
					}
				}
			}
		}
		return rowIndex;
	}

	/**
	 * This method gets the data table row with given index.
	 * 
	 * @param dataTable {@link DataTable}
	 * @param rowIndex {@link Integer}
	 * @return {@link Row}
	 */
	public static Row getDataTableRow(final DataTable dataTable, final Integer rowIndex) {
		Row row = null;
		if (null != dataTable && null != rowIndex) {
			final List<Row> rows = dataTable.getRows().getRow();
			if (!CollectionUtil.isEmpty(rows)) {
				row = rows.get(rowIndex);
			}
		}
		return row;
	}

	/**
	 * This method gets the first {@link DataTable} having a row with a blank value in the column named by the table's property.
	 * 
	 * @param document {@link Document}
	 * @return {@link DataTable}
	 */
	public static DataTable getDataTableforLIM(final Document document) throws LIMFileException {
		DataTable extractedRowTable = null;
		if (null != document) {
			Document.DataTables dataTables = document.getDataTables();
			if (null != dataTables) {
				List<DataTable> dataTableList = dataTables.getDataTable();
				if (!CollectionUtil.isEmpty(dataTableList)) {
					for (DataTable dataTable : dataTableList) {

						if (null != dataTable) {
							String poPropActualName = PropertyLoader.get(propertyFileName, dataTable.getName());
							DataTable.Rows rows = dataTable.getRows();
							if (null != rows) {
								List<Row> rowList = rows.getRow();
								if (!CollectionUtil.isEmpty(rowList)) {
									for (Row row : rowList) {
										String value = getColumnValue(row, poPropActualName);
										if (StringUtil.isNullOrEmpty(value)) {
											extractedRowTable = dataTable;
											return extractedRowTable;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return extractedRowTable;
	}

	/**
	 * This method gets the column value with particular name.
	 * 
	 * @param row {@link Row}
	 * @param columnName {@link String}
	 * @return {@link String}
	 */
	public static String getColumnValue(final Row row, final String columnName) {
		String columnValue = null;
		if (null != row && !StringUtil.isNullOrEmpty(columnName)) {
			final Row.Columns columns = row.getColumns();
			if (null != columns) {
				final List<Column> columnList = columns.getColumn();
				for (final Column currentColumn : columnList) {
					if (null != currentColumn && columnName.equalsIgnoreCase(currentColumn.getName())) {
						columnValue = currentColumn.getValue();
						break;
					}
				}
			}
		}
		return columnValue;
	}
}
