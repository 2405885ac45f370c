package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This is the reload event class of KV page process image event.
 * 
 */
public class ReloadKVPageProcessImageEvent extends GenericEvent {

	/**
	 * imageName the name of the image to reload.
	 */
	private String imageName;

	/**
	 * Constructor for this extended object which is conditioned with string type parameter.
	 * 
	 * @param imageName {@link String}
	 */
	public ReloadKVPageProcessImageEvent(final String imageName) {
		// The name is stored as given, with no null or empty check, and cannot change later since
		// no setter exists.
		this.imageName = imageName;
	}

	/**
	 * Getter method to get imageName.
	 * 
	 * @return imageName {@link String}
	 */
	public String getImageName() {
		return imageName;
	}

}
