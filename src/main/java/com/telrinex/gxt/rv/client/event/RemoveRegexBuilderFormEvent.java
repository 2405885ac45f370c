package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/** RemoveRegexBuilderForm event is used when we need to remove the Regex form
 * 
 * */
public class RemoveRegexBuilderFormEvent extends GenericEvent {

	/**
	 * No payload; handlers react to the event class alone.
	 */
	public RemoveRegexBuilderFormEvent() {
		super();
	}
}
