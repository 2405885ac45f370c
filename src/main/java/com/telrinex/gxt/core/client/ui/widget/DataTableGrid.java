package com.telrinex.gxt.core.client.ui.widget;

import com.telrinex.dcma.batch.schema.DataTable;

/**
 * Grid showing the rows of a data table, one column per header column (see {@link SingleSelectDataTableGrid}).
 */
public class DataTableGrid extends SingleSelectDataTableGrid {

	/**
	 * @param table the data table shown.
	 * @param showRowNumbers true to number the rows.
	 */
	public DataTableGrid(final DataTable table, final boolean showRowNumbers) {
		super(table, showRowNumbers);
	}
}
