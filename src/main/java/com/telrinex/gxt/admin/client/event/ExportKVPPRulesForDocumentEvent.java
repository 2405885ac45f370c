package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Exports the KV page process rules of the selected document type.
 */
public class ExportKVPPRulesForDocumentEvent extends GenericEvent {
}
