package com.telrinex.gxt.core.shared.dto;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DataTable;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This DTO is used to store the data of test table result tabs on runtime.
 * <ul>
 * <li><strong>columnCoordinateStore</strong> This map will provide all the coordinates and pageIds where the respective column has
 * occurred.</li>
 * -----------------------------------------------------------------------------------------------------------------------------------------------------------
 * <li><strong>dataTable</strong> This variable wraps all the datas required for the datatable to display results.</li>
 * -----------------------------------------------------------------------------------------------------------------------------------------------------------
 * <li><strong>inputFileName</strong> This variable will store the input file name from which the current result was extracted.</li>
 * -----------------------------------------------------------------------------------------------------------------------------------------------------------
 * <li><strong>pngPathURL</strong> This variable stores all the path URL of all the pngs.</li>
 * -----------------------------------------------------------------------------------------------------------------------------------------------------------
 * <li><strong>fractionalSeparator</strong> This variable stores the fractional separator which needs to be displayed in test table.</li>
 */
public class TestTableResultDTO implements IsSerializable {

	private DataTable dataTable;

	private String inputFileName;

	/**
	 * Stays null until setPngPathURL is called, so readers must handle null.
	 */
	private List<String> pngPathURL;

	/**
	 * This is a boxed Character and may be null when no separator has been set.
	 */
	private Character fractionalSeparator;

	/**
	 * Starts as an empty HashMap, so addNewColumnCoordinateStore works without a prior set call.
	 * Adding a column that is already a key replaces its previous store.
	 */
	private Map<Column, CoordinatesStoreDTO> columnCoordinateStore = new HashMap<Column, CoordinatesStoreDTO>();

	public DataTable getDataTable() {
		return dataTable;
	}

	public void setDataTable(DataTable dataTable) {
		this.dataTable = dataTable;
	}

	public String getInputFileName() {
		return inputFileName;
	}

	public void setInputFileName(String inputFileName) {
		this.inputFileName = inputFileName;
	}

	public List<String> getPngPathURL() {
		return pngPathURL;
	}

	public void setPngPathURL(List<String> pngPathURL) {
		this.pngPathURL = pngPathURL;
	}

	/**
	 * Keys by Column, so lookups depend on the equals and hashCode of Column.
	 */
	public void addNewColumnCoordinateStore(Column column, CoordinatesStoreDTO coordinatesStore) {
		this.columnCoordinateStore.put(column, coordinatesStore);
	}

	public Map<Column, CoordinatesStoreDTO> getColumnCoordinateStore() {
		return columnCoordinateStore;
	}

	/**
	 * Replaces the whole map, including any entries added before. Passing null makes a later
	 * addNewColumnCoordinateStore throw NullPointerException.
	 */
	public void setColumnCoordinateStore(Map<Column, CoordinatesStoreDTO> columnCoordinateStore) {
		this.columnCoordinateStore = columnCoordinateStore;
	}

	public Character getFractionalSeparator() {
		return fractionalSeparator;
	}

	public void setFractionalSeparator(Character fractionalSeparator) {
		this.fractionalSeparator = fractionalSeparator;
	}

	/**
	 * This DTO is used to store the rectangle coordinates and starting and ending pageIds of a particular column.
	 * <ul>
	 * <li><strong>startPageId</strong> This variable is used to store the starting page id for a particular column name.</li>
	 * -----------------------------------------------------------------------------------------------------------------------------------------------------------
	 * <li><strong>endPageId</strong> This variable is used to store the ending page id for a particular column name.</li>
	 * -----------------------------------------------------------------------------------------------------------------------------------------------------------
	 * <li><strong>headerCoordinate</strong> This variable is used to store the header coordinate for a particular column if table type is header presetnt.</li>
	 * -----------------------------------------------------------------------------------------------------------------------------------------------------------
	 * <li><strong>startCoordinate</strong> This variable is used to store starting rectangles of all the occurrences for a particular
	 * column name.</li>
	 * -----------------------------------------------------------------------------------------------------------------------------------------------------------
	 * <li><strong>endCoordinate</strong> This variable is used to store ending rectangles of all the occurrences for a particular
	 * column name.</li>
	 */
	public static class CoordinatesStoreDTO implements IsSerializable {

		private String startPageId;

		private String endPageId;

		private Coordinates headerCoordinate;

		/**
		 * Maps each header coordinate to the page id it was found on. It stays null until
		 * addHeaderCoordinates or setHeaderCoordinatesMap is called.
		 */
		private Map<Coordinates, String> headerCoordinatesMap;

		/**
		 * Start and end lists are created lazily, so both getters return null until the first add
		 * call.
		 */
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
		 * Creates the list on first use. Each call appends, so duplicates are kept in insertion
		 * order.
		 */
		public void addStartCoordinates(Coordinates coordinate) {
			if (startCoordinate == null) {
				this.startCoordinate = new ArrayList<Coordinates>();
			}
			this.startCoordinate.add(coordinate);
		}

		/**
		 * Throws NullPointerException if coordinates is null, after the empty list has already
		 * been created.
		 */
		public void addAllStartCoordinates(List<Coordinates> coordinates) {
			if (startCoordinate == null) {
				this.startCoordinate = new ArrayList<Coordinates>();
			}
			this.startCoordinate.addAll(coordinates);
		}

		public void addEndCoordinates(Coordinates coordinate) {
			if (endCoordinate == null) {
				this.endCoordinate = new ArrayList<Coordinates>();
			}
			this.endCoordinate.add(coordinate);
		}

		/**
		 * Throws NullPointerException if coordinates is null, after the empty list has already
		 * been created.
		 */
		public void addAllEndCoordinates(List<Coordinates> coordinates) {
			if (endCoordinate == null) {
				this.endCoordinate = new ArrayList<Coordinates>();
			}
			this.endCoordinate.addAll(coordinates);
		}

		public Map<Coordinates, String> getHeaderCoordinatesMap() {
			return headerCoordinatesMap;
		}

		public void setHeaderCoordinatesMap(Map<Coordinates, String> headerCoordinatesMap) {
			this.headerCoordinatesMap = headerCoordinatesMap;
		}

		/**
		 * A coordinate already present keeps its key, but its page id is overwritten.
		 */
		public void addHeaderCoordinates(Coordinates coordinate, String pageId) {
			if (headerCoordinatesMap == null) {
				this.headerCoordinatesMap = new HashMap<Coordinates, String>();
			}
			// The map is never null here, because the block above creates it.
			if (headerCoordinatesMap != null) {
				headerCoordinatesMap.put(coordinate, pageId);
			}
		}
	}
}
