package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Asks the export to web service layout to show the export file details.
 */
public class AddExportDetailsEvent extends GenericEvent {
}
