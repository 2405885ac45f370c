package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to create the tree structure of the batch class.
 * 
 */
public class TreeCreationEvent extends GenericEvent {

}
