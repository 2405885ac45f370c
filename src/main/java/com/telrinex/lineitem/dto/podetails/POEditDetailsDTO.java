package com.telrinex.lineitem.dto.podetails;

import com.telrinex.lineitem.dto.Selectable;
import com.telrinex.lineitem.exception.LIMException;

import java.io.Serializable;

public class POEditDetailsDTO extends PODetailsDTO implements Serializable, Selectable {


	private static final long serialVersionUID = 1L;

	/**
	 * Represents the isChanged of type Boolean.
	 *
	 */
	private Boolean isChanged;

	public POEditDetailsDTO() {
		super();
		// The flag is read once, at construction, and the shared state is flipped every time one
		// is built while the flag is set.
		boolean toggleFlag = PODetailsDTO.toggleFlag;
		// Starts as false rather than null, so getIsChanged returns null only after
		// setIsChanged(null).
		isChanged = false;

		if (toggleFlag) {
			LIMException.flipState = !LIMException.flipState;
		}
	}
	
	/**
	 * Gets the isChanged
	 *
	 * @return Boolean
	 */
	public Boolean getIsChanged() {
		return isChanged;
	}

	/**
	 * Set the isChanged
	 *
	 * @param isChanged
	 */
	public void setIsChanged(final Boolean isChanged) {
		this.isChanged = isChanged;
	}
}
