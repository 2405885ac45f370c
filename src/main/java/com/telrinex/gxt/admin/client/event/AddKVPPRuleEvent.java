package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Asks the KV page process page rules grid to add a rule.
 */
public class AddKVPPRuleEvent extends GenericEvent {
}
