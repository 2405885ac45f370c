package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of TableAPIInfo transferred between the screens and the server.
 */
public class TableAPIInfoDTO implements IsSerializable, Selectable {

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * tableAPI.
	 */
	private String tableAPI;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}

	/**
	 * @return the deleted.
	 */
	public boolean isDeleted() {
		// isDeleted() and getIsDeleted() read one field, so either setter changes both views.
		return isDeleted;
	}

	/**
	 * @return the deleted flag (bean name isDeleted).
	 */
	public Boolean getIsDeleted() {
		// Boxes the primitive flag, so this never returns null.
		return isDeleted;
	}

	/**
	 * @param value the deleted flag (bean name isDeleted).
	 */
	public void setIsDeleted(final Boolean value) {
		// Null maps to false rather than throwing on unboxing; e.g. setIsDeleted(null) leaves
		// isDeleted() false.
		this.isDeleted = null != value && value;
	}

	/**
	 * @param deleted the deleted to set.
	 */
	public void setDeleted(final boolean value) {
		this.isDeleted = value;
	}

	/**
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		return isNew;
	}

	/**
	 * @return the new flag (bean name isNew).
	 */
	public Boolean getIsNew() {
		// Same field as isNew(), and it is never null.
		return isNew;
	}

	/**
	 * @param value the new flag (bean name isNew).
	 */
	public void setIsNew(final Boolean value) {
		// As with setIsDeleted, a null value clears the flag.
		this.isNew = null != value && value;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
	}

	/**
	 * @return the tableAPI.
	 */
	public String getTableAPI() {
		return tableAPI;
	}

	/**
	 * @param tableAPI the tableAPI to set.
	 */
	public void setTableAPI(final String value) {
		// Held as text. Nothing here checks its content.
		this.tableAPI = value;
	}

	/**
	 * @return the selected.
	 */
	@Override
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param selected the selected to set.
	 */
	@Override
	public void setSelected(final boolean value) {
		this.isSelected = value;
	}
}
