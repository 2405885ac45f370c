package com.telrinex.gxt.systemconfig.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Asks the currency configuration grid to remove the selected configured currencies.
 */
public class RemoveConfiguredCurrencyEvent extends GenericEvent {

}
