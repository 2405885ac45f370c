package com.telrinex.gxt.rv.client.event.shortcut.initializer;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is used to toggle magnified image view of current page.
 * 
 */
public class ToggleMagnifiedImageModeEvent extends GenericEvent {

	// No data required as no obligations
}
