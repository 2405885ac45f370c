package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to update the multiple emails.
 * 
 */
public class UpdateMultipleEmailsEvent extends GenericEvent {

}
