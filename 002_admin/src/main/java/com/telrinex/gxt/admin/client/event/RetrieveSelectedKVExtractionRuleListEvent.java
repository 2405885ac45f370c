package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event used to retrieve the selected KV extraction rules.
 */
public class RetrieveSelectedKVExtractionRuleListEvent extends GenericEvent {
}
