package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * reload grid event.
 * 
 */
public class ReloadSPGridEvent extends GenericEvent {

}
