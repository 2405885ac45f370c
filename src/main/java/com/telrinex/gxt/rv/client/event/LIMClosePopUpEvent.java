package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event fired for close LIM Context Popup on click of any button.
 * 
 * 
 */
public class LIMClosePopUpEvent extends GenericEvent {

}
