package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Deletes the image shown in the advanced KV page process screen.
 */
public class AdvancedKVDeleteImageEvent extends GenericEvent {
}
