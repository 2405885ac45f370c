package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Shows the image in a pop out.
 */
public class ImagePopoutImageEvent extends GenericEvent {
}
