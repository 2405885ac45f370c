package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is fired when a new document type is selected by clicking on Document Panel. This event is responsible for selection of
 * Document Type selected.
 * 
 * 
 */
public class DocumentTypeSelectionEvent extends GenericEvent {

}
