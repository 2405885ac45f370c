package com.telrinex.lineitem.dto;

import java.io.Serializable;
import java.util.List;

/**
 * PO side of a table: columns to show, column filters, the table name and the quantity, price and
 * PO line field names.
 */
public class POMetadataDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Represents the poColumnsToDisp of type List<String>
	 *
	 */
	private List<String> poColumnsToDisp;

	/**
	 * Represents the poColumnFilters of type List<String>
	 *
	 */
	private List<String> poColumnFilters;

	/**
	 * Represents the poTable of type String
	 *
	 */
	private String poTable;

	/**
	 * Represents the poQuanField of type String
	 *
	 */
	private String poQuanField;

	/**
	 * Represents the poPriceField of type String
	 *
	 */
	private String poPriceField;

	/**
	 * Represents the poPolineField of type String
	 *
	 */
	private String poPolineField;
	
	/**
	 * Represents the List of all columns of the table.
	 */
	private List<String> poAllColumns;

	/**
	 * Represents the List of Filterable columns of the table.
	 */
	
	private List<String> filterableColumns;

	/**
	 * Gets the poColumnsToDisp for this table.
	 *
	 * @return List<String>
	 */
	public List<String> getPoColumnsToDisp() {
		return poColumnsToDisp;
	}

	/**
	 * Sets the PoColumnsToDisp for this table.
	 *
	 * @param poColumnsToDisp
	 */
	public void setPoColumnsToDisp(final List<String> poColumnsToDisp) {
		this.poColumnsToDisp = poColumnsToDisp;
	}

	/**
	 * Gets the poColumnFilters for this table.
	 *
	 * @return List<String>
	 */
	public List<String> getPoColumnFilters() {
		return poColumnFilters;
	}

	/**
	 * Sets the poColumnFilters for this table.
	 *
	 * @param poColumnFilters
	 */
	public void setPoColumnFilters(final List<String> poColumnFilters) {
		this.poColumnFilters = poColumnFilters;
	}

	/**
	 * Gets the poTable for this table.
	 *
	 * @return String
	 */
	public String getPoTable() {
		return poTable;
	}

	/**
	 * Sets the poTable for this table.
	 *
	 * @param poTable
	 */
	public void setPoTable(final String poTable) {
		this.poTable = poTable;
	}

	/**
	 * Gets the poQuanField for this table.
	 *
	 * @return String
	 */
	public String getPoQuanField() {
		return poQuanField;
	}

	/**
	 * Sets the poQuanField for this table.
	 *
	 * @param poQuanField
	 */
	public void setPoQuanField(final String poQuanField) {
		this.poQuanField = poQuanField;
	}

	/**
	 * Gets the poPriceField for this table.
	 *
	 * @return String
	 */
	public String getPoPriceField() {
		return poPriceField;
	}

	/**
	 * Sets the poPriceField for this table.
	 *
	 * @param poPriceField
	 */
	public void setPoPriceField(final String poPriceField) {
		this.poPriceField = poPriceField;
	}

	/**
	 * 
	 * @return List<String>
	 */
	public List<String> getPoAllColumns() {
		return poAllColumns;
	}

	/**
	 * 
	 * @param poAllColumns
	 */
	public void setPoAllColumns(final List<String> poAllColumns) {
		this.poAllColumns = poAllColumns;
	}

	/**
	 * 
	 * @return String
	 */
	public String getPoPolineField() {
		return poPolineField;
	}

	/**
	 * @param poPolineField
	 */
	public void setPoPolineField(final String poPolineField) {
		this.poPolineField = poPolineField;
	}

	/**
	 * 
	 * @return List<String>
	 */
	public List<String> getFilterableColumns() {
		return filterableColumns;
	}

	/**
	 * 
	 * @param filterableColumns
	 */
	public void setFilterableColumns(final List<String> filterableColumns) {
		this.filterableColumns = filterableColumns;
	}
}
