package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Asks the KV page process grid to edit the selected page process.
 */
public class EditKVPageProcessEvent extends GenericEvent {
}
