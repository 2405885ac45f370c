/*
 * GWT event with no payload; dispatch hands the event to a RegexEventHandler through its
 * generateRegex method.
 */
package com.telrinex.gxt.rv.client.event;

import com.google.gwt.event.shared.GwtEvent;

public class RegexEvent extends GwtEvent<RegexEventHandler> {

	/**
	 * Handlers must register under this one shared instance, because the bus matches handlers to
	 * events by this type.
	 */
	public static final GwtEvent.Type<RegexEventHandler> type = new GwtEvent.Type<RegexEventHandler>();

	@Override
	protected void dispatch(final RegexEventHandler handler) {
		handler.generateRegex(this);
	}

	@Override
	public Type<RegexEventHandler> getAssociatedType() {
		return type;
	}
}
