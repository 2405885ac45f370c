package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to Update the scanner Configs.
 * 
 */
public class UpdateScannerConfigsEvent extends GenericEvent {

}
