package com.telrinex.gxt.rv.client.event.shortcut.initializer;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is used for DuplicateCurrentPage
 *
 */
public class DuplicateCurrentPageStartEvent extends GenericEvent {

	// No data required as no obligations
}
