/*
 * Reads the value of one named column from a PORowDTO for display in a grid, looking the column up
 * by name through BatchSchemaUtil on each call and returning an empty string when the row, column
 * or value is missing.
 */
package com.telrinex.gxt.rv.client.widget.pogrid;

import com.telrinex.lineitem.dto.podetails.POColumnDTO;
import com.telrinex.lineitem.dto.podetails.PORowDTO;
import com.telrinex.lineitem.util.BatchSchemaUtil;
import com.sencha.gxt.core.client.ValueProvider;

/**
 * Class is used to get the value from PORowDTO object during cell rendering.
 * 
 */
public class POColumnValueProvider implements ValueProvider<PORowDTO, String> {

	private String headerColumnName;

	/**
	 * The name is also returned by getPath, which PODetailsGrid compares against its filter column
	 * names.
	 */
	public POColumnValueProvider(final String columnName) {
		if (null != columnName) {
			this.headerColumnName = columnName;
		}
	}

	@Override
	public String getValue(final PORowDTO row) {
		String value = null;
		if (null != row) {
			POColumnDTO headerColumn = BatchSchemaUtil.getPOColumn(row, headerColumnName);
			if (null != headerColumn) {
				value = headerColumn.getValue();
			}
		}
		return value == null ? "" : value;
	}

	@Override
	public void setValue(final PORowDTO row, final String value) {
	}

	public POColumnDTO getPOColumn(final PORowDTO row) {
		return BatchSchemaUtil.getPOColumn(row, headerColumnName);
	}

	@Override
	public String getPath() {
		return headerColumnName;
	}
}
