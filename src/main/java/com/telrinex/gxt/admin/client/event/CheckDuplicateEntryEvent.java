/*
 * Marker event with no fields; handlers bound to its type react to it alone.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Check duplicate entry Event.
 * 
 */
public class CheckDuplicateEntryEvent extends GenericEvent {

	public CheckDuplicateEntryEvent() {
	}
}
