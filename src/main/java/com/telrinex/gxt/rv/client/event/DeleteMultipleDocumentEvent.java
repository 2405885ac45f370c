package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event fires when Action is required on a multiple selected documents. Different Actions can be rename, delete, etc.
 * 
 * 
 */
public class DeleteMultipleDocumentEvent extends GenericEvent {

}
