package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Asks the KV page process grid to add a new page process.
 */
public class AddKVPageProcessEvent extends GenericEvent {
}
