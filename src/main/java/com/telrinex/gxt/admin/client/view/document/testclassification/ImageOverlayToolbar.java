package com.telrinex.gxt.admin.client.view.document.testclassification;

import com.telrinex.gxt.core.client.ui.widget.VerticalToolbar;
import com.google.gwt.uibinder.client.UiConstructor;

/**
 * The Class ImageOverlayToolbar. This class is used to display the overlay of image and to implement the zoom in, zoom out, etc for the
 * image displayed in a document or a batch.
 */
public class ImageOverlayToolbar extends VerticalToolbar {

	/**
	 * Instantiates a new image overlay toolbar.
	 * 
	 * @param vertical the vertical flag
	 */
	@UiConstructor
	public ImageOverlayToolbar(final boolean vertical) {
		// Only the orientation comes from the UiBinder template via @UiConstructor; the first
		// superclass argument is always null.
		super(null, vertical);
	}

}
