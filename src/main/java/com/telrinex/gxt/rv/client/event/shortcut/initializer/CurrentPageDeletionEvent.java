package com.telrinex.gxt.rv.client.event.shortcut.initializer;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is fired to delete current page.
 *
 */
public class CurrentPageDeletionEvent extends GenericEvent {

	// No data required as no obligations
}
