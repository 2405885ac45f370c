package com.telrinex.gxt.admin.client.event.documentWriter;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event handler for toggling grid selection and menu buttons
 * 
 */
public class ToggleGridMenuButtonEvent extends GenericEvent {
}
