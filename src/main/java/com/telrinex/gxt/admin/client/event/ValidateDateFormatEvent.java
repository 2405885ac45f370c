package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Class for validating date format.
 * 
 */
public class ValidateDateFormatEvent extends GenericEvent {

}
