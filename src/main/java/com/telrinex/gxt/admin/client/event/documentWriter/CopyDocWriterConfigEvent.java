package com.telrinex.gxt.admin.client.event.documentWriter;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event to copy a Document Writer configuration.
 * 
 */
public class CopyDocWriterConfigEvent extends GenericEvent {
}
