package com.telrinex.gxt.admin.client.event.restApiLookup;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * 
 * DeleteRestAPILookupGroupEvent Event to delete a lookup group.
 *
 */
public class DeleteRestAPILookupGroupEvent extends GenericEvent {
}
