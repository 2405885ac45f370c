package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is for default document selection when the document is opened in RV.
 * 
 * 
 */
public class DefaultDocumentOpenEvent extends GenericEvent {
}
