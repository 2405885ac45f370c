/*
 * Event carrying one boolean that is set once in the constructor and read through its getter. It
 * has no setter, so the value never changes.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DateConversionViewEvent is to handle date conversion view event.
 * 
 */
public class DateConversionViewEvent extends GenericEvent {

	private boolean isDateConversionViewLoaded;

	public DateConversionViewEvent(boolean isDateConversionViewLoaded) {
		this.isDateConversionViewLoaded = isDateConversionViewLoaded;
	}

	public boolean isDateConversionViewLoaded() {
		return isDateConversionViewLoaded;
	}
}
