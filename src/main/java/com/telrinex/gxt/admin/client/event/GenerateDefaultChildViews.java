package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Generates the default child views of the format extraction.
 */
public class GenerateDefaultChildViews extends GenericEvent {
}
