package com.telrinex.gxt.admin.client.event.documentWriter;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event handler for deleting document writer
 * 
 */
public class DeleteDocWriterConfigEvent extends GenericEvent {
}
