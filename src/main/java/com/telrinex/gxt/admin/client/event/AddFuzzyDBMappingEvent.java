package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Asks the fuzzy DB mapping grid to add a new row.
 */
public class AddFuzzyDBMappingEvent extends GenericEvent {
}
