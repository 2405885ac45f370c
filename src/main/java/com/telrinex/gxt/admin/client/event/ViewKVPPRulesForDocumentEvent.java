package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to view the KV PP rules for a document.
 * 
 */
public class ViewKVPPRulesForDocumentEvent extends GenericEvent {

}
