package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Asks the field fuzzy grid to edit the selected fuzzy field.
 */
public class EditFieldFuzzyEvent extends GenericEvent {
}
