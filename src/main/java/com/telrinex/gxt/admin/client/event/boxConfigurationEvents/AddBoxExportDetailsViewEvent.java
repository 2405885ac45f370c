/*
 * Carries no data, so handlers act on the event type alone.
 */
package com.telrinex.gxt.admin.client.event.boxConfigurationEvents;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class AddBoxExportDetailsViewEvent extends GenericEvent {

}
