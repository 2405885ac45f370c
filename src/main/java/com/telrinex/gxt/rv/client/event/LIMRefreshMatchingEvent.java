package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event fired when expedited sync layouts is matched.
 * 
 * 
 */
public class LIMRefreshMatchingEvent extends GenericEvent {

}
