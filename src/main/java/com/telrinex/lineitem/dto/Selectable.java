package com.telrinex.lineitem.dto;

/**
 * Rows and columns that can be selected in the PO or DLF views.
 */
public interface Selectable {

	/**
	 * Method to check if a row in PO/DLF is selected.
	 *
	 * @return isSelected (boolean)
	 */
	boolean isSelected();

	/**
	 * Method to set fact that a row is selected.
	 *
	 * @param isSelected
	 */
	void setSelected(boolean isSelected);

	/**
	 * Method to check if a row is new.
	 *
	 * @return isNewRow (boolean)
	 */
	boolean isNew();
}
