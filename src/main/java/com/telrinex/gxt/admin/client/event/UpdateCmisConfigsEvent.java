package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to Update the CMS Configs.
 * 
 */
public class UpdateCmisConfigsEvent extends GenericEvent {

}
