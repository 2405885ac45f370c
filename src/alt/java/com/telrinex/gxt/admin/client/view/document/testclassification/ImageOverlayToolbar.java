/*
 * A vertical toolbar that UiBinder can build from an overflow flag, passing null and that flag to
 * VerticalToolbar.
 */
package com.telrinex.gxt.admin.client.view.document.testclassification;

import com.telrinex.gxt.core.client.ui.widget.VerticalToolbar;
import com.google.gwt.uibinder.client.UiConstructor;

public class ImageOverlayToolbar extends VerticalToolbar {

	@UiConstructor
	public ImageOverlayToolbar(final boolean overflow) {
		super(null, overflow);
	}
}
