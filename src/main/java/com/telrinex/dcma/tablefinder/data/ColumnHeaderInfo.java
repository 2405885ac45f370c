package com.telrinex.dcma.tablefinder.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class holds a column's header name and, per page ID, the header found on that page.
 * 
 */
public class ColumnHeaderInfo {

	/**
	 * The column name.
	 */
	private String columnName;

	/**
	 * The header found, keyed by page ID.
	 */
	private Map<String, DataCarrier> headerDataCarrierMap;

	/**
	 * @param columnName {@link String}
	 */
	public ColumnHeaderInfo(final String columnName) {
		this.columnName = columnName;
	}

	/**
	 * @return the columnName
	 */
	public String getColumnName() {
		return columnName;
	}

	/**
	 * @param columnName {@link String}
	 */
	public void setColumnName(final String columnName) {
		this.columnName = columnName;
	}

	/**
	 * @return the header data carriers keyed by page ID, created empty on first get.
	 */
	public Map<String, DataCarrier> getHeaderDataCarrierMap() {
		if (headerDataCarrierMap == null) {
			// Insertion-ordered, so pages iterate in the order their headers were added. Created
			// on first get, so callers can put without a null check.
			headerDataCarrierMap = new LinkedHashMap<String, DataCarrier>();
		}
		return headerDataCarrierMap;
	}

	/**
	 * @param headerDataCarrierMap Map<String, DataCarrier>
	 */
	public void setHeaderDataCarrierMap(final Map<String, DataCarrier> headerDataCarrierMap) {
		// Replaces the map as given; a null map is recreated empty on the next get.
		this.headerDataCarrierMap = headerDataCarrierMap;
	}
}
