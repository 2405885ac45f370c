package com.telrinex.gxt.core.client.util;

import com.google.gwt.user.client.ui.Image;

/**
 * Helpers for showing page images.
 */
public final class ImageViewUtil {

	private ImageViewUtil() {
	}

	/**
	 * Sizes the image to fit in the area while keeping its aspect ratio.
	 * 
	 * @param image the image.
	 * @param width width of the area.
	 * @param height height of the area.
	 * @param aspectRatio width divided by height of the image.
	 */
	public static void setImageWidthHeight(final Image image, final int width, final int height, final double aspectRatio) {
		// Non-positive sizes or ratio leave the image unchanged. This also avoids dividing by
		// zero.
		if (null != image && width > 0 && height > 0 && aspectRatio > 0) {
			int imageWidth = width;
			// Fit the width first. In an 800x600 area, a ratio of 2.0 gives 800x400. A ratio of
			// 0.5 gives a height of 1600, too high, so the size becomes 300x600. The casts
			// truncate.
			int imageHeight = (int) (width / aspectRatio);
			if (imageHeight > height) {
				imageHeight = height;
				imageWidth = (int) (height * aspectRatio);
			}
			image.setPixelSize(imageWidth, imageHeight);
		}
	}
}
