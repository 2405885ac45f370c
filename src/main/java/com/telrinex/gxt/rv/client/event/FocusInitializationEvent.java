package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event will get fired when document tree is loaded or refreshed, to set the default focus in case no field is clicked on document
 * tree rendering.
 * 
 */
@SuppressWarnings("serial")
public class FocusInitializationEvent extends GenericEvent {

	/**
	 * This flag identifies whether the default focus has been overridden or not.
	 */
	private boolean overrideDefaultFocus;

	/**
	 * @return the overrideDefaultFocus
	 */
	public boolean isOverrideDefaultFocus() {
		// No constructor sets this flag, so it starts false until setOverrideDefaultFocus is
		// called. A change made by one handler is visible to later handlers.
		return this.overrideDefaultFocus;
	}

	/**
	 * @param overrideDefaultFocus
	 *            the overrideDefaultFocus to set
	 */
	public void setOverrideDefaultFocus(boolean overrideDefaultFocus) {
		this.overrideDefaultFocus = overrideDefaultFocus;
	}

}
