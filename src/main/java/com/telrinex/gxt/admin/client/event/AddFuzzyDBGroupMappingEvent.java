package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Asks the fuzzy DB group mapping grid to add a new row.
 */
public class AddFuzzyDBGroupMappingEvent extends GenericEvent {
}
