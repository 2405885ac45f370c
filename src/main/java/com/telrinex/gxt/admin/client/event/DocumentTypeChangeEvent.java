package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Fired when the document types of the selected batch class change.
 */
public class DocumentTypeChangeEvent extends GenericEvent {
}
