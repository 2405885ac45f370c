package com.telrinex.gxt.admin.client.event.restApiLookup;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * 
 A Event to edit a lookup group.
 *
 */
public class EditRestAPILookupGroupEvent extends GenericEvent {
}
