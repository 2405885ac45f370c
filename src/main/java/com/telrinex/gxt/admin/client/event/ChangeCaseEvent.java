package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Change case Event hold the boolean status which shows whether the change case view has been already loaded or not.
 * 
 */
public class ChangeCaseEvent extends GenericEvent {

	/**
	 * Set only in the constructor. There is no setter, so the flag is fixed once fired.
	 */
	private boolean isChangeCaseViewLoaded;

	public ChangeCaseEvent(boolean isChangeCaseViewLoaded) {
		this.isChangeCaseViewLoaded = isChangeCaseViewLoaded;
	}

	public boolean isChangeCaseViewLoaded() {
		return isChangeCaseViewLoaded;
	}

}
