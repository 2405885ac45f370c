package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is fired when different documents are multiselected on thumbnail panel for merging.
 * 
 * 
 */
public class MultipleDocumentMergeEvent extends GenericEvent {

    /**
     * Carries no data; handlers must read the current selection themselves.
     */
    public MultipleDocumentMergeEvent() {
        super();
    }
}
