package com.telrinex.gxt.rv.client.event.shortcut.initializer;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is for Accessing Document Pages
 *
 */
public class DocumentPagesEvent extends GenericEvent {

	// No data required as no obligations
}
