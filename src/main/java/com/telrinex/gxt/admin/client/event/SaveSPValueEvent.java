package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * event to save setting plugin values.
 * 
 */
public class SaveSPValueEvent extends GenericEvent {

}
