package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Asks the field fuzzy grid to add a new fuzzy field row.
 */
public class AddFieldFuzzyEvent extends GenericEvent {
}
