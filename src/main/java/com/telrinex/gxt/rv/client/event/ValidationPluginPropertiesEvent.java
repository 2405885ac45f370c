package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is used by child tasks for notifying validation plugin properties.
 *
 */
public class ValidationPluginPropertiesEvent extends GenericEvent {

	// No data required as no obligations
}
