package com.telrinex.lineitem.db;

import com.telrinex.lineitem.constant.Delimiter;
import com.telrinex.lineitem.util.Splitter;
import com.telrinex.lineitem.util.StringUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

/**
 * The utility class to perform operations on schema or table.
 */
public enum TableUtil {
	/**
	 * The enum has no constants, so it can never be instantiated and only its static members are
	 * used.
	 */
	;

	/**
	 * Separator for table and schema name.
	 */
	public static final String SCHEMA_TABLE_NAME_SEPARATOR = ".";

	/**
	 * API to get the columns of the specified table.
	 * 
	 * @param tableNameStr {@link String}
	 * @param dataSource {@link DataSource}
	 * @return {@link List<String>} - the list of table columns.
	 * @throws SQLException
	 */
	public static List<String> getTableColumnsList(String tableNameStr, DataSource dataSource) throws SQLException {
		List<String> tableColumns = new ArrayList<String>();
		String schemaName = null;
		String tableName = tableNameStr;
		// A name with exactly one separator, such as "sales.orders", is split into schema "sales"
		// and table "orders"; any other count leaves the schema null and passes the whole string
		// as the table name.
		List<String> tablenameSplitList = Splitter.split(tableNameStr, SCHEMA_TABLE_NAME_SEPARATOR);
		if (null != tablenameSplitList && tablenameSplitList.size() == 2) {
			schemaName = tablenameSplitList.get(0);
			tableName = tablenameSplitList.get(1);
		}
		// The null catalog and column pattern match every catalog and every column; the result set
		// is closed when the block exits, even when an exception is thrown.
		try (ResultSet rs = ConnectionManager.getDataBaseMetaData(dataSource).getColumns(null, schemaName, tableName, null)) {
			while (rs.next()) {
				// it will return the column name
				tableColumns.add(rs.getString(4));
			}
		}
		// An empty list means no columns matched, not that an error occurred.
		return tableColumns;
	}

	/**
	 * API to get the delimiter separated string of columns of the specified table.
	 * 
	 * @param tableNameStr {@link String}
	 * @param dataSource {@link DataSource}
	 * @return {@link String} - the String having delimiter separated table columns.
	 * @throws SQLException
	 */
	public static String getTableColumnsStr(String tableNameStr, DataSource dataSource) throws SQLException {
		StringBuilder tableColumns = new StringBuilder();
		String schemaName = null;
		String tableName = tableNameStr;
		List<String> tablenameSplitList = Splitter.split(tableNameStr, SCHEMA_TABLE_NAME_SEPARATOR);
		if (null != tablenameSplitList && tablenameSplitList.size() == 2) {
			schemaName = tablenameSplitList.get(0);
			tableName = tablenameSplitList.get(1);
		}
		try (ResultSet rs = ConnectionManager.getDataBaseMetaData(dataSource).getColumns(null, schemaName, tableName, null)) {
			while (rs.next()) {
				// it will return the column name
				tableColumns.append(rs.getString(4));
				// A delimiter is appended after every column, so one trailing delimiter must be
				// removed after the loop.
				tableColumns.append(Delimiter.ELEMENT.getDelimiter());
			}
			// Only the last character is deleted, which assumes the element delimiter is a single
			// character; nothing is removed when no column was found.
			if (!StringUtil.isNullOrEmpty(tableColumns.toString())) {
				tableColumns.deleteCharAt((tableColumns.length()) - 1);
			}

		}
		return tableColumns.toString();
	}
}
