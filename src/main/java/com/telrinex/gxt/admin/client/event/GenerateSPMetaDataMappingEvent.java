package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Generates the SharePoint metadata mapping.
 */
public class GenerateSPMetaDataMappingEvent extends GenericEvent {
}
