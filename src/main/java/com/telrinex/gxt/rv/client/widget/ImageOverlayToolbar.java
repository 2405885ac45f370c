package com.telrinex.gxt.rv.client.widget;

import com.telrinex.gxt.core.client.ui.widget.VerticalToolbar;
import com.google.gwt.uibinder.client.UiConstructor;

/**
 * Toolbar beside the page image of the review validate screens, holding the image in its scroll panel.
 */
public class ImageOverlayToolbar extends VerticalToolbar {

	/**
	 * @param vertical whether the buttons stand in a column.
	 */
	@UiConstructor
	public ImageOverlayToolbar(final boolean vertical) {
		// UiBinder builds this through @UiConstructor, taking vertical from the template; the
		// first argument is always null.
		super(null, vertical);
	}
}
