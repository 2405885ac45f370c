package com.telrinex.gxt.core.client.ui.widget;

/**
 * A view holding a grid that is resized with it.
 */
public interface HasResizableGrid {

	/**
	 * @return the grid of the view.
	 */
	@SuppressWarnings("rawtypes")
	Grid getGrid();
}
