package com.telrinex.gxt.core.client.ui.widget;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.gxt.core.shared.util.BatchSchemaUtil;
import com.sencha.gxt.core.client.ValueProvider;

/**
 * Value provider of a data table grid column: the value of the row's column with the header column's name.
 */
public class ColumnValueProvider implements ValueProvider<Row, String> {

	/**
	 * Name of the column.
	 */
	private final String columnName;

	/**
	 * Name of the data table.
	 */
	private final String tableName;

	/**
	 * @param headerColumn the header column.
	 * @param tableName name of the data table.
	 */
	public ColumnValueProvider(final Column headerColumn, final String tableName) {
		this.columnName = null == headerColumn ? null : headerColumn.getName();
		this.tableName = tableName;
	}

	/**
	 * @param row a row.
	 * @return the column of the row shown by this provider, null if none.
	 */
	public Column getColumn(final Row row) {
		return BatchSchemaUtil.getColumn(row, columnName);
	}

	@Override
	public String getValue(final Row row) {
		final Column column = getColumn(row);
		return null == column ? null : column.getValue();
	}

	@Override
	public void setValue(final Row row, final String value) {
		final Column column = getColumn(row);
		if (null != column) {
			column.setValue(value);
		}
	}

	@Override
	public String getPath() {
		return tableName + "." + columnName;
	}
}
