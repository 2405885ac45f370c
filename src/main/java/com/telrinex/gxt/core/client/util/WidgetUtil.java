package com.telrinex.gxt.core.client.util;

import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.grid.Grid;

/**
 * Helpers for widgets.
 */
public final class WidgetUtil {

	private WidgetUtil() {
	}

	/**
	 * Sets the DOM id of the widget (the component id for GXT components).
	 * 
	 * @param uiObject {@link UIObject}
	 * @param id {@link String}
	 */
	public static void setID(final UIObject uiObject, final String id) {
		// A null object or a null id leaves the widget untouched.
		if (null != uiObject && null != id) {
			// Components take the id through their own setter rather than on the bare element.
			if (uiObject instanceof Component) {
				((Component) uiObject).setId(id);
			} else {
				uiObject.getElement().setId(id);
			}
		}
	}

	/**
	 * Redraws the rows of the grid from its store.
	 * 
	 * @param grid {@link Grid}
	 */
	public static void reLoadGrid(final Grid<?> grid) {
		if (null != grid && null != grid.getView()) {
			// The false argument redraws the rows only, not the column headers.
			grid.getView().refresh(false);
		}
	}

	/**
	 * @param widget {@link Widget}
	 * @return the inner HTML of the widget's element, null for null.
	 */
	public static String getInnerHTML(final Widget widget) {
		return null == widget ? null : widget.getElement().getInnerHTML();
	}
}
