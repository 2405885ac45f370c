package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is fired when Regex Pattern builder needs to be added to document preview panel. This event is added for adding Regex
 * Pattern from different location than the predefined location.
 * 
 * 
 */
public class AddRegexPatternEvent extends GenericEvent {

}
