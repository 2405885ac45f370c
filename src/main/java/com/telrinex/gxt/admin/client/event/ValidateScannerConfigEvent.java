package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used for validating the scanner configs.
 * 
 */
public class ValidateScannerConfigEvent extends GenericEvent {

}
