package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to unlock batch class.
 * 
 */
public class UnlockMultipleBatchClassEvent extends GenericEvent {

}
