package com.telrinex.dcma.autotableextraction.data;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DataTable;

import java.util.ArrayList;
import java.util.List;

/**
 * This is wrapper class for data table wrap with other table properties.
 * 
 */
public class AutoDataTableWrapper {

	/**
	 * datatable of the wrapper.
	 */
	private DataTable table;

	/**
	 * table boundary of the data table.
	 */
	private List<Coordinates> tableBoundary;

	/**
	 * Flag to check if upper line count is valid for merging.
	 */
	private boolean upperLineCountValidForMergining;

	/**
	 * Flag to check if lower line count is valid for merging.
	 */
	private boolean lowerLineCountValidForMergining;

	/**
	 * Getter for {@link AutoDataTableWrapper#table}.
	 * 
	 * @return {@link AutoDataTableWrapper#table}
	 */
	public DataTable getTable() {
		return table;
	}

	/**
	 * Getter for {@link AutoDataTableWrapper#tableBoundary}.
	 * 
	 * @return {@link AutoDataTableWrapper#tableBoundary}
	 */
	public List<Coordinates> getTableBoundary() {
		return tableBoundary;
	}

	/**
	 * Method to add coordinates in {@link AutoDataTableWrapper#tableBoundary}
	 * 
	 * @param coordinates
	 */
	public void add(final List<Coordinates> coordinates) {
		if (tableBoundary == null) {
			tableBoundary = new ArrayList<Coordinates>();
		}

		tableBoundary.addAll(coordinates);
	}

	/**
	 * Setter for {@link AutoDataTableWrapper#tableBoundary}.
	 * 
	 * @param coordinates
	 */
	public void setTableBoundary(final List<Coordinates> coordinates) {
		this.tableBoundary = coordinates;
	}

	/**
	 * Setter for {@link AutoDataTableWrapper#table}.
	 * 
	 * @param dataTable
	 */
	public void setTable(final DataTable dataTable) {
		this.table = dataTable;
	}

	/**
	 * Returns whether the lower line count is valid for merging.
	 * 
	 * @return boolean
	 */
	public boolean isLowerLineCountValidForMergining() {
		return lowerLineCountValidForMergining;
	}

	/**
	 * Sets whether the lower line count is valid for merging.
	 * 
	 * @param lowerLineCountValidForMergining
	 */
	public void setLowerLineCountValidForMergining(final boolean lowerLineCountValidForMergining) {
		this.lowerLineCountValidForMergining = lowerLineCountValidForMergining;
	}

	/**
	 * Returns whether the upper line count is valid for merging.
	 * 
	 * @return boolean
	 */
	public boolean isUpperLineCountValidForMergining() {
		return upperLineCountValidForMergining;
	}

	/**
	 * Sets whether the upper line count is valid for merging.
	 * 
	 * @param upperLineCountValidForMergining
	 */
	public void setUpperLineCountValidForMergining(final boolean upperLineCountValidForMergining) {
		this.upperLineCountValidForMergining = upperLineCountValidForMergining;
	}
}
