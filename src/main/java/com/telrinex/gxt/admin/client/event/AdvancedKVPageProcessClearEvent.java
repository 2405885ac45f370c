package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Clears the advanced KV page process values.
 */
public class AdvancedKVPageProcessClearEvent extends GenericEvent {
}
