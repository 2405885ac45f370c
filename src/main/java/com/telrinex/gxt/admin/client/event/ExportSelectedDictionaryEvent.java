package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Exports the selected machine learning dictionary.
 */
public class ExportSelectedDictionaryEvent extends GenericEvent {
}
