package com.telrinex.gxt.rv.client.event.shortcut.initializer;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event for zoomLock
 *
 */
public class ZoomLockEvent extends GenericEvent {

	// No data required as no obligations
}
