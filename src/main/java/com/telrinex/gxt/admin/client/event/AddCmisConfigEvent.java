package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to add a CMIS import configuration.
 * 
 */
public class AddCmisConfigEvent extends GenericEvent {

}
