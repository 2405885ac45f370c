package com.telrinex.gxt.core.client.ui.widget.window;

import com.google.gwt.resources.client.ImageResource;
import com.sencha.gxt.widget.core.client.box.MessageBox;

/**
 * Icons shown in message and confirmation dialogs.
 */
public enum DialogIcon {

	/**
	 * Error icon.
	 */
	ERROR,

	/**
	 * Information icon.
	 */
	INFO,

	/**
	 * Question icon.
	 */
	QUESTION_MARK,

	/**
	 * Warning icon.
	 */
	WARNING;

	/**
	 * @return the image of the icon.
	 */
	public ImageResource getImage() {
		final ImageResource image;
		switch (this) {
			case ERROR:
				image = MessageBox.ICONS.error();
				break;
			case INFO:
				image = MessageBox.ICONS.info();
				break;
			case QUESTION_MARK:
				image = MessageBox.ICONS.question();
				break;
			// Covers WARNING. Any constant added later without its own case also gets the warning
			// image.
			default:
				image = MessageBox.ICONS.warning();
				break;
		}
		return image;
	}
}
