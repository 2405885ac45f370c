package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to fire event when a batch class is updated.
 */
public class UpdateBatchClassEvent extends GenericEvent {
}
