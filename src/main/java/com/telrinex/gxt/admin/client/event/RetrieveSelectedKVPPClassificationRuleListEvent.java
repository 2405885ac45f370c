package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Retrieves the selected KV page process classification rules.
 */
public class RetrieveSelectedKVPPClassificationRuleListEvent extends GenericEvent {
}
