package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to validate the key value regex in validation popup.
 * 
 */
public class ValidatePPKeyValueRegexEvent extends GenericEvent {

}
