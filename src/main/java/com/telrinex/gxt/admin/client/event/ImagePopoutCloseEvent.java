package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Closes the image pop out.
 */
public class ImagePopoutCloseEvent extends GenericEvent {
}
