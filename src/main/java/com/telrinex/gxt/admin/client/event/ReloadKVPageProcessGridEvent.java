package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * class to provide reload grid event.
 *
 */
public class ReloadKVPageProcessGridEvent extends GenericEvent {

	/**
	 * ReloadKVPageProcessGridEvent class.
	 */
	public ReloadKVPageProcessGridEvent() {
	}
}
