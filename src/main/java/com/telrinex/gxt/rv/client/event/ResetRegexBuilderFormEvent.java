package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/** ResetRegexBuilderForm event is used when we need to reset the Regex form
 * 
 * */
public class ResetRegexBuilderFormEvent extends GenericEvent {

	/**
	 * No payload; firing it alone asks handlers to reset the form.
	 */
	public ResetRegexBuilderFormEvent() {
		super();
	}
}
