package com.telrinex.gxt.rv.client.event.shortcut.initializer;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event used to traverse between table tab and table fields.
 *
 */
public class TableTraversalEvent extends GenericEvent {

	// No data required as no obligations
}
