package com.telrinex.gxt.core.client.util;

import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.List;

/**
 * Helpers for grid events.
 */
public final class EventUtil {

	private EventUtil() {
	}

	/**
	 * @param event cell selection event of a grid.
	 * @return the model of the first selected cell, null if none.
	 */
	public static <T> T getSelectedModel(final CellSelectionChangedEvent<T> event) {
		T model = null;
		if (null != event) {
			final List<com.sencha.gxt.widget.core.client.selection.CellSelection<T>> selection = event.getSelection();
			// Only the first selected cell counts. A null event or an empty selection gives null.
			if (null != selection && !selection.isEmpty() && null != selection.get(0)) {
				model = selection.get(0).getModel();
			}
		}
		return model;
	}
}
