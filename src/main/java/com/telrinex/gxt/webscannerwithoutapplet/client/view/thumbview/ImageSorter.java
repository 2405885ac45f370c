/*
 * Orders thumbnail file names by the number at the end of the part before their last underscore.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.view.thumbview;

import java.util.Comparator;

public class ImageSorter implements Comparator<String> {

	@Override
	public int compare(final String fileName1, final String fileName2) {
		// Example: "page12_t" and "page3_t" give 12 and 3, so 12 - 3 = 9 and page3 sorts first. A
		// name without '_', or without trailing digits before it, throws.
		return getImageId(convertThumbnailNameToImageName(fileName1)) - getImageId(convertThumbnailNameToImageName(fileName2));
	}

	public String convertThumbnailNameToImageName(final String name) {
		return name.substring(0, name.lastIndexOf("_"));
	}

	public int getImageId(final String name) {
		int i;
		for (i = name.length() - 1; i >= 0; i--) {
			try {
				Integer.valueOf(String.valueOf(name.charAt(i)));
			}
			catch (final NumberFormatException numberFormatException) {
				break;
			}
		}
		return Integer.parseInt(name.substring(i + 1, name.length()));
	}

}
