package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Applies the fuzzy mapping.
 */
public class FuzzyApplyMappingEvent extends GenericEvent {
}
