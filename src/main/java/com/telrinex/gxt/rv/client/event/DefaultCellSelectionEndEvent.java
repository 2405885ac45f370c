package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event used for default cell selection end event.
 */
public class DefaultCellSelectionEndEvent extends GenericEvent {
	
}
