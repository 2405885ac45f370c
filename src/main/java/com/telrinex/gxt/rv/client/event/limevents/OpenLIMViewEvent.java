package com.telrinex.gxt.rv.client.event.limevents;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This is an event which opens the Line Item Matching Screen.
 *
 */
public class OpenLIMViewEvent extends GenericEvent {

	// No data required as no obligations
}
