package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Asks the function key grid to add a new function key row.
 */
public class AddFunctionKeyEvent extends GenericEvent {
}
