package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Applies the advanced KV page process values.
 */
public class AdvancedKVPageProcessApplyEvent extends GenericEvent {
}
