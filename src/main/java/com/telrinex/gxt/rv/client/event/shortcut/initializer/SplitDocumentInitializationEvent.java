package com.telrinex.gxt.rv.client.event.shortcut.initializer;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is used to select split document
 *
 */
public class SplitDocumentInitializationEvent extends GenericEvent {

	// No data required as no obligations
}
