/*
 * Gathers what one table extraction produced: the rows found, the data table, the rule name and,
 * for each column, where its header, start and end were located. Rows pile up through addRows, and
 * column positions through getColumnStore. On the first request for a column, getColumnStore
 * creates a CoordinatesStore and then returns that same store every time, so callers keep adding
 * start and end coordinates to one object.
 */
package com.telrinex.dcma.tablefinder.share;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Row;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Value object holding the result of a table extraction.
 */
public class TableExtractionResult {

	private DataTable dataTable;

	private List<Row> rowList;

	private Map<Column, CoordinatesStore> columnCoordinateStore;

	private String ruleName;

	/**
	 * The list is kept by reference, so later addRows calls also grow the caller's list.
	 */
	public TableExtractionResult(List<Row> rowList, String ruleName) {
		columnCoordinateStore = new HashMap<Column, CoordinatesStore>();
		this.rowList = rowList;
		this.ruleName = ruleName;
	}

	/**
	 * The row list stays null until setRowList or addRows is called, so getRowList can return null
	 * here.
	 */
	public TableExtractionResult(String ruleName) {
		columnCoordinateStore = new HashMap<Column, CoordinatesStore>();
		this.ruleName = ruleName;
	}

	public List<Row> getRowList() {
		return rowList;
	}

	public void setRowList(List<Row> rowList) {
		this.rowList = rowList;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	/**
	 * Getter for data table.
	 * 
	 * @return the data table
	 */
	public DataTable getDataTable() {
		return dataTable;
	}

	/**
	 * Setter for data table.
	 * 
	 * @param dataTable
	 */
	public void setDataTable(DataTable dataTable) {
		this.dataTable = dataTable;
	}

	/**
	 * After any call the row list is non-null, even for addRows(null) on a fresh result, which
	 * leaves an empty list; a null argument adds nothing.
	 */
	public void addRows(List<Row> rows) {
		if (rowList == null) {
			rowList = new ArrayList<Row>();
		}
		if (rows != null) {
			rowList.addAll(rows);
		}
	}

	public Map<Column, CoordinatesStore> getColumnCoordinateStore() {
		return columnCoordinateStore;
	}

	public void setColumnCoordinateStore(Map<Column, CoordinatesStore> columnCoordinateStore) {
		this.columnCoordinateStore = columnCoordinateStore;
	}

	/**
	 * Get-or-create: asking twice for an equal Column returns the same store, because lookup
	 * follows Column's equals and hashCode. Going through the getter means a map installed by
	 * setColumnCoordinateStore is the one read and filled.
	 */
	public CoordinatesStore getColumnStore(Column column) {
		CoordinatesStore coordinatesStore = getColumnCoordinateStore().get(column);
		if (coordinatesStore == null) {
			coordinatesStore = new CoordinatesStore();
			getColumnCoordinateStore().put(column, coordinatesStore);
		}
		return coordinatesStore;
	}

	/**
	 * A non-static inner class, so each store belongs to an enclosing result; stores are created
	 * here through getColumnStore.
	 */
	public class CoordinatesStore {
		private String startPageId;
		private String endPageId;
		private Coordinates headerCoordinate;
		private List<Coordinates> startCoordinate;
		private List<Coordinates> endCoordinate;
		private String headerPageId;

		public String getStartPageId() {
			return startPageId;
		}

		public void setStartPageId(String startPageId) {
			this.startPageId = startPageId;
		}

		public String getEndPageId() {
			return endPageId;
		}

		public void setEndPageId(String endPageId) {
			this.endPageId = endPageId;
		}

		public Coordinates getHeaderCoordinate() {
			return headerCoordinate;
		}

		public void setHeaderCoordinate(Coordinates headerCoordinate) {
			this.headerCoordinate = headerCoordinate;
		}

		/**
		 * Returns null until addStartCoordinates is first called; the same holds for
		 * getEndCoordinate with addEndCoordinates.
		 */
		public List<Coordinates> getStartCoordinate() {
			return startCoordinate;
		}

		public List<Coordinates> getEndCoordinate() {
			return endCoordinate;
		}

		public void setHeaderPageId(String headerPageId) {
			this.headerPageId = headerPageId;
		}

		public String getHeaderPageId() {
			return headerPageId;
		}

		/**
		 * Every call appends, including null or repeated coordinates, in call order.
		 */
		public void addStartCoordinates(Coordinates startCoordinate) {
			if (this.startCoordinate == null) {
				this.startCoordinate = new ArrayList<Coordinates>();
			}
			this.startCoordinate.add(startCoordinate);
		}

		public void addEndCoordinates(Coordinates endCoordinate) {
			if (this.endCoordinate == null) {
				this.endCoordinate = new ArrayList<Coordinates>();
			}
			this.endCoordinate.add(endCoordinate);
		}

	}

}
