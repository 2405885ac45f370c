package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is fired when Regex Builder Form needs to be added to document preview panel. This event is added for adding Regex builder
 * from different location than the predefined location.
 * 
 * 
 */
public class AddRegexBuilderFormEvent extends GenericEvent {

}
