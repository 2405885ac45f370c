package com.telrinex.gxt.rv.client.event.shortcut.initializer;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is used to select fuzzy fields focus from document type fields to table fields and vice versa in Review & Validation screen.
 *
 */
public class FuzzyFieldFocusInitializationEvent extends GenericEvent {
		
}
