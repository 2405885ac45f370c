package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is invoked whenever there is any change in the batch class data.
 *
 */
public class ReloadBatchClassEvent extends GenericEvent {


}
