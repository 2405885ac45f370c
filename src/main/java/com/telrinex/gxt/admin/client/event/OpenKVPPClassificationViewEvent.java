package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Opens the KV page process classification view.
 */
public class OpenKVPPClassificationViewEvent extends GenericEvent {
}
