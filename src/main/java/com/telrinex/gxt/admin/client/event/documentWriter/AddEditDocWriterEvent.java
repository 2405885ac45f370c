package com.telrinex.gxt.admin.client.event.documentWriter;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event for both add and edit Document writer.
 * 
 */
public class AddEditDocWriterEvent extends GenericEvent {
}
