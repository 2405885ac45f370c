package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * retrieve selected index field list event.
 * 
 */
public class RetrieveSelectedIndexFieldListEvent extends GenericEvent {

	/**
	 * Instantiates a new event.
	 */
	public RetrieveSelectedIndexFieldListEvent() {
		// default constructor

	}

}
