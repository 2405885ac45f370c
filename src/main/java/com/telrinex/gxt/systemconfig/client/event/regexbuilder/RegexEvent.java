/*
 * Plain GWT event whose dispatch calls generateRegex on the RegexEventHandler it is given, passing
 * the event itself.
 */
package com.telrinex.gxt.systemconfig.client.event.regexbuilder;

import com.google.gwt.event.shared.GwtEvent;

public class RegexEvent extends GwtEvent<RegexEventHandler> {

	/**
	 * A single shared Type instance is the key that handler registration and event firing must
	 * both use.
	 */
	public static final Type<RegexEventHandler> type = new GwtEvent.Type<RegexEventHandler>();

	@Override
	protected void dispatch(final RegexEventHandler handler) {
		handler.generateRegex(this);
	}

	@Override
	public GwtEvent.Type<RegexEventHandler> getAssociatedType() {
		return type;
	}

}
