package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Asks the KV page process classification grid to add a document type row.
 */
public class AddDocumentTypeForKVPP extends GenericEvent {
}
