package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Asks the RSP file mapping grid to add a new mapping.
 */
public class AddRSPFileMappingEvent extends GenericEvent {
}
