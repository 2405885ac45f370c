package com.telrinex.gxt.systemconfig.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Asks the currency configuration grid to add a blank row for a new currency.
 */
public class AddCurrencyConfigEvent extends GenericEvent {

}
