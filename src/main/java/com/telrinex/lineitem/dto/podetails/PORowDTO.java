package com.telrinex.lineitem.dto.podetails;

import com.telrinex.lineitem.dto.Selectable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One PO row: its line number, columns and a data map keyed by column name.
 */
public class PORowDTO implements Serializable, Selectable {

	private static final long serialVersionUID = 1L;

	/**
	 * Represents the poLine of type Integer.
	 */
	private Integer poLine;

	/**
	 * Represents the poColumns of type List<POColumnDTO>.
	 */
	private List<POColumnDTO> poColumns;

	/**
	 * Represents the rowDataMap of type Map<String, Object>.
	 */
	private Map<String, Object> rowDataMap;

	/**
	 * Represents the fact that whether a row is invalid or not.
	 */
	private boolean isInValid;

	/**
	 * Represents the fact that whether a row is valid or not.
	 */
	private boolean isValid;

	/**
	 * Method to check if a row is selected or not.
	 */
	@Override
	public boolean isSelected() {
		// Selection and newness are not tracked for rows.
		return false;
	}

	/**
	 * Method to set the fact that a row is selected or not.
	 */
	@Override
	public void setSelected(final boolean isSelected) {
		// Currently no operation needs to be implied on this method
	}

	/**
	 * Method to check if a row is new or not.
	 */
	@Override
	public boolean isNew() {
		return false;
	}

	/**
	 * Method to set the PO columns.
	 * 
	 * @param poColumns
	 */
	public void setPoColumns(final List<POColumnDTO> poColumns) {
		this.poColumns = poColumns;
	}

	/**
	 * Method to get the PO columns.
	 * 
	 * @return List<POColumnDTO>
	 */
	public List<POColumnDTO> getPoColumns() {
		return poColumns;
	}

	/**
	 * Method to get rowDataMap.
	 * 
	 * @return Map<String, Object>
	 */
	public Map<String, Object> getRowDataMap() {
		return rowDataMap;
	}

	/**
	 * Method to set rowDataMap.
	 * 
	 * @param rowDataMap
	 */
	public void setRowDataMap(final Map<String, Object> rowDataMap) {
		this.rowDataMap = rowDataMap;
	}

	/**
	 * Method to check if row is invalid or not.
	 * 
	 * @return isInvalid (boolean)
	 */
	public boolean isInValid() {
		return isInValid;
	}

	/**
	 * Sets the boolean value telling if the row is invalid.
	 * 
	 * @param isInValid
	 */
	public void setIsInValid(final boolean isInValid) {
		this.isInValid = isInValid;
	}

	/**
	 * Method to check if row is valid or not.
	 * 
	 * @return isValid (boolean)
	 */
	public boolean isValid() {
		return isValid;
	}

	/**
	 * Method to set if row is valid or not.
	 * 
	 * @param isValid
	 */
	public void setValid(final boolean isValid) {
		this.isValid = isValid;
	}

	/**
	 * Method to get the PO line.
	 * 
	 * @return Integer
	 */
	public Integer getPoLine() {
		return poLine;
	}

	/**
	 * Method to set the PO line.
	 * 
	 * @param poLine
	 */
	public void setPoLine(final Integer poLine) {
		this.poLine = poLine;
	}

}
