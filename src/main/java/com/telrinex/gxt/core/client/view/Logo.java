package com.telrinex.gxt.core.client.view;

import com.google.gwt.user.client.ui.Label;

public class Logo extends Label {

	/**
	 * Private, so a Logo can only be created from within this class.
	 */
	private Logo() {

		/**
		 * Setting icon image style and id.
		 */
		this.addStyleName("iconImage");
		this.getElement().setId("iconImage");
	}
}
