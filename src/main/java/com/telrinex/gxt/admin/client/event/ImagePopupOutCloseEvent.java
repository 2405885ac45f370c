package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Tells the image views that the image pop out was closed.
 */
public class ImagePopupOutCloseEvent extends GenericEvent {
}
