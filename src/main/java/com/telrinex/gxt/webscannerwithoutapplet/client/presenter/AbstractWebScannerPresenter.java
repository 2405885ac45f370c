package com.telrinex.gxt.webscannerwithoutapplet.client.presenter;

import com.telrinex.gxt.core.client.BasePresenter;
import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerController;

/**
 * Base for the web scanner presenters, adding helpers that map between image names, thumbnail
 * names and sprite image IDs.
 */
public abstract class AbstractWebScannerPresenter<V extends View<?>> extends BasePresenter<WebScannerController, V> {

	public AbstractWebScannerPresenter(final WebScannerController controller, final V view) {
		super(controller, view);
	}

	/**
	 * Converts image name to thumb nail name by appending _thumb to image name. example image - example_thumb
	 * 
	 * @param imageName {@link String}
	 * @return {@link String}
	 */
	public String convertImageNameToThumbnailName(final String imageName) {
		return imageName + "_thumb";
	}

	/**
	 * Converts thumb nail name to image name by trimming _thumb at the end. example thumb nail - example_thumb
	 * 
	 * @param thumbNailName {@link String}
	 * @return {@link String}
	 */
	public String convertThumbnailNameToImageName(final String thumbNailName) {
		// The name must contain "_", otherwise lastIndexOf gives -1 and substring throws.
		// Everything from the last "_" on is dropped, so "a_b_thumb" becomes "a_b".
		return thumbNailName.substring(0, thumbNailName.lastIndexOf("_"));
	}

	/**
	 * Return the image ID for the sprite image. eg. A_1_0 will return 0
	 * 
	 * @param name {@link String}
	 * @return {@link int}
	 */
	public int getImageId(final String name) {
		// Walks back over trailing digits: "A_1_12" gives 12. A name with no trailing digit leaves
		// an empty substring, and parseInt throws.
		int index = name.length() - 1;
		while (index >= 0) {
			try {
				Integer.valueOf(String.valueOf(name.charAt(index)));
				index--;
			} catch (NumberFormatException nfe) {
				// safe to ignore
				break;
			}
		}
		return Integer.parseInt(name.substring(index + 1, name.length()));
	}
}
