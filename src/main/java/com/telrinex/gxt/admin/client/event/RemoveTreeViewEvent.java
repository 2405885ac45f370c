package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This is the event class for the removal of tree view.
 * 
 */
public class RemoveTreeViewEvent extends GenericEvent {

	/**
	 * Constructor for this class.
	 */
	public RemoveTreeViewEvent() {
	}
}
