package com.telrinex.lineitem.dto.podetails;

import com.telrinex.lineitem.dto.Selectable;

import java.io.Serializable;

/**
 * One named PO column value. It never reports being selected or new, and setSelected has no
 * effect.
 */
public class POColumnDTO implements Serializable, Selectable {

	private static final long serialVersionUID = 1L;

	/**
	 * Represents the name of type String.
	 *
	 */
	private String name;

	/**
	 * Represents the value of type String.
	 *
	 */
	private String value;

	/**
	 * Gets the name
	 *
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set the name
	 *
	 * @param name
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Gets the value
	 *
	 * @return String
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Set the value
	 *
	 * @param value
	 */
	public void setValue(final String value) {
		this.value = value;
	}

	/**
	 * Method to check if a column is selected. Always returns false.
	 *
	 */
	@Override
	public boolean isSelected() {
		return false;
	}

	/**
	 * Method to set a column is selected. Does nothing.
	 *
	 */
	@Override
	public void setSelected(boolean isSelected) {}

	/**
	 * Method to check if a row is new. Always returns false.
	 *
	 * @return isNewRow (boolean)
	 *
	 */
	@Override
	public boolean isNew() {
		return false;
	}

}
