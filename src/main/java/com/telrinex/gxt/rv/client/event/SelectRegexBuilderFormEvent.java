package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/** SelectRegexBuilderFormEvent event is used when we need to select the Regex form
 * 
 * */
public class SelectRegexBuilderFormEvent extends GenericEvent {

	/**
	 * No payload; the event class alone carries the request.
	 */
	public SelectRegexBuilderFormEvent() {
		super();
	}

}
