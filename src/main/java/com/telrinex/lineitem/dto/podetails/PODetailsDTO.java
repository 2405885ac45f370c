package com.telrinex.lineitem.dto.podetails;

import com.telrinex.lineitem.dto.Selectable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The PO rows of a table, plus the matching map: by invoice row index, its PO row.
 */
public class PODetailsDTO implements Serializable, Selectable {

	private static final long serialVersionUID = 1L;

	/**
	 * Represents the poRows of type List<PORowDTO>
	 *
	 */
	 private List<PORowDTO> poRows;

	/**
	 * Represents the poLineMap of type Map<Integer, PORowDTO>
	 *
	 */
	private Map<Integer, PORowDTO> poLineMap;
	
	/**
	 * Stored as given, with no check against the rows.
	 */
	private List<String> allPoIndexes;
	
	/**
	 * Shared flag read by POEditDetailsDTO on construction.
	 * 
	 */
	public static boolean toggleFlag = false;

	/**
	 * Gets the poRows
	 *
	 * @return List<PORowDTO>
	 */
	public List<PORowDTO> getPoRows() {
		return poRows;
	}

	/**
	 * Set the poRows
	 *
	 * @param poRows
	 */
	public void setPoRows(final List<PORowDTO> poRows) {
		this.poRows = poRows;
	}

	/**
	 * Gets the poLineMap
	 *
	 * @return Map<Integer, PORowDTO>
	 */
	public Map<Integer, PORowDTO> getPoLineMap() {
		return poLineMap;
	}

	/**
	 * Set the poLineMap
	 *
	 * @param poLineMap
	 */
	public void setPoLineMap(final Map<Integer, PORowDTO> poLineMap) {
		this.poLineMap = poLineMap;
	}

	/**
	 * Selection is not tracked: always false, and setSelected does nothing.
	 */
	@Override
	public boolean isSelected() {
		return false;
	}

	@Override
	public void setSelected(boolean isSelected) {

	}

	@Override
	public boolean isNew() {
		return false;
	}
	
	public List<String> getAllPoIndexes() {
		return allPoIndexes;
	}
	
	public void setAllPoIndexes(final List<String> allPoIndexes) {
		this.allPoIndexes = allPoIndexes;
	}
}
