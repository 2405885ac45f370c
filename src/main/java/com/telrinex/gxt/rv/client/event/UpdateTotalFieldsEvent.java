package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is used by child tasks for notifying total fields to update.
 *
 */
public class UpdateTotalFieldsEvent extends GenericEvent {

	// No data required as no obligations
}
