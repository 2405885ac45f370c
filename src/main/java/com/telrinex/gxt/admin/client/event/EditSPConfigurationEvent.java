package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Asks the SharePoint grid to edit the selected configuration.
 */
public class EditSPConfigurationEvent extends GenericEvent {
}
