package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to validate the fuzzy searchable option.
 * 
 * 
 */
public class ValidateFuzzySearchableEvent extends GenericEvent {

}
