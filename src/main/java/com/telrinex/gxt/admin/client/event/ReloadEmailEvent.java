package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * RELoadEmail class is responsible for Reload Email Event.
 *
 */
public class ReloadEmailEvent extends GenericEvent {
}
