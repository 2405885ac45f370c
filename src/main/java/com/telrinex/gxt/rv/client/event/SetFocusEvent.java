package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * SetFocusEvent requests that the focus be set.
 */
public class SetFocusEvent extends GenericEvent {

	/**
	 * No payload; it names no target widget, so handlers decide.
	 */
	public SetFocusEvent() {
		super();
	}

}
