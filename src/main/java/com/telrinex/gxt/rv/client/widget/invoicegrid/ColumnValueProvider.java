/*
 * Adapts a grid column to Row objects by keeping one column name and, on each read or write,
 * looking up the row's column of that name through BatchSchemaUtil. Reads turn a missing row,
 * column or value into an empty string.
 */
package com.telrinex.gxt.rv.client.widget.invoicegrid;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.gxt.core.shared.util.BatchSchemaUtil;
import com.sencha.gxt.core.client.ValueProvider;

/**
 * Class is used to get the value from Row object during cell rendering.
 * 
 * 
 */
public class ColumnValueProvider implements ValueProvider<Row, String> {

	private String headerColumnName;

	/**
	 * A null column leaves the name null, and getPath then returns null.
	 */
	public ColumnValueProvider(final Column column) {
		if (null != column) {
			this.headerColumnName = column.getName();
		}
	}

	@Override
	public String getValue(final Row row) {
		String value = null;
		if (null != row) {
			Column headerColumn = BatchSchemaUtil.getColumn(row, getHeaderColumnName());
			if (null != headerColumn) {
				value = headerColumn.getValue();
			}
		}
		// An empty string rather than null, so a row without the matching column renders as a
		// blank cell.
		return value == null ? "" : value;
	}

	@Override
	public void setValue(final Row row, final String value) {
		if (null != row) {
			Column headerColumn = BatchSchemaUtil.getColumn(row, getHeaderColumnName());
			if (null != headerColumn) {
				headerColumn.setValue(value);
			}
		}
	}

	public Column getColumn(final Row row) {
		return BatchSchemaUtil.getColumn(row, getHeaderColumnName());
	}

	@Override
	public String getPath() {
		return getHeaderColumnName();
	}

	public String getHeaderColumnName() {
		return headerColumnName;
	}
}
