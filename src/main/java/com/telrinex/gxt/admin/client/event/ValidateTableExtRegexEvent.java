package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will validate table extraction regexes.
 * 
 */
public class ValidateTableExtRegexEvent extends GenericEvent {
}
