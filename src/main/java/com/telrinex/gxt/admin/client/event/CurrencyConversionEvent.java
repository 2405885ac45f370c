package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * CurrencyConversionEvent holds whether the currency conversion view has been already loaded or not.
 * 
 */
public class CurrencyConversionEvent extends GenericEvent {
	
	/**
	 * Fixed at construction. With no setter, one handler cannot change the flag that others see.
	 */
	private boolean isCurrencyConversionViewLoaded;

	public CurrencyConversionEvent(boolean isCurrencyConversionViewLoaded) {
		this.isCurrencyConversionViewLoaded = isCurrencyConversionViewLoaded;
	}
	
	public boolean isCurrencyConversionViewLoaded() {
		return isCurrencyConversionViewLoaded;
	}
}
