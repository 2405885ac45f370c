package com.telrinex.gxt.core.client;

import com.google.gwt.dom.client.Style.Position;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows thumbnail images as a stack of cards: each image lies a little lower and further right than the one before, the last on
 * top.
 */
public class ThumbnailStack extends AbsolutePanel {

	/**
	 * Shift of each image against the previous one, in pixels.
	 */
	private static final int OFFSET = 6;

	/**
	 * Size of a thumbnail, in pixels.
	 */
	private static final int THUMBNAIL_WIDTH = 80;

	private static final int THUMBNAIL_HEIGHT = 100;

	/**
	 * The images, bottom first.
	 */
	private final List<Image> images = new ArrayList<Image>();

	/**
	 * @param images the images, bottom first.
	 */
	public ThumbnailStack(final List<? extends Image> images) {
		super();
		addStyleName("thumbnailStack");
		if (null != images) {
			this.images.addAll(images);
		}
		layout();
	}

	/**
	 * Places the images again.
	 */
	public void layout() {
		// Removes the images placed by an earlier call, so layout can run again without adding
		// each image twice.
		clear();
		int index = 0;
		for (Image image : images) {
			image.setPixelSize(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
			image.addStyleName("thumbnailStackImage");
			add(image, index * OFFSET, index * OFFSET);
			image.getElement().getStyle().setPosition(Position.ABSOLUTE);
			// Later images get higher z-index values (first 1, second 2, ...), so the last image
			// of the list lies on top.
			image.getElement().getStyle().setZIndex(index + 1);
			index++;
		}
		// Example: three images give extent 2 * 6 = 12 and a panel of 92 x 112 pixels; an empty
		// list keeps extent at 0, so the panel stays 80 x 100.
		final int extent = Math.max(0, images.size() - 1) * OFFSET;
		setPixelSize(THUMBNAIL_WIDTH + extent, THUMBNAIL_HEIGHT + extent);
		getElement().getStyle().setPaddingBottom(0, Unit.PX);
	}
}
