package com.telrinex.gxt.core.shared.dto;

/**
 * A model that a grid can select and that may not be persisted yet.
 */
public interface Selectable {

	/**
	 * @return true if the model is selected.
	 */
	boolean isSelected();

	/**
	 * @param selected true to select the model.
	 */
	void setSelected(boolean selected);

	/**
	 * @return true if the model is new (not persisted yet).
	 */
	boolean isNew();
}
