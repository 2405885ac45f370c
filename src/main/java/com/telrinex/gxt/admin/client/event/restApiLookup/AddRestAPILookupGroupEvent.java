package com.telrinex.gxt.admin.client.event.restApiLookup;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * 
 * AddRestAPILookupGroupEvent Event to add a lookup group.
 *
 */
public class AddRestAPILookupGroupEvent extends GenericEvent {
}
