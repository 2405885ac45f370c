package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/** TestRegexBuilderFormEvent event is used when we need to test the Regex form
 * 
 * */
public class TestRegexBuilderFormEvent extends GenericEvent {

	/**
	 * No payload; firing it alone asks handlers to test the form.
	 */
	public TestRegexBuilderFormEvent() {
		super();
	}

}
