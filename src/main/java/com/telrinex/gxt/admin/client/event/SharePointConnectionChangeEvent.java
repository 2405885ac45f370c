package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Intialize an Event which is responsible for initiating the changes regarding the updated SharePoint details details.
 * 
 */
public class SharePointConnectionChangeEvent extends GenericEvent {

	/**
	 * Default constructor
	 */
	public SharePointConnectionChangeEvent() { // NOSONAR
	}

}
