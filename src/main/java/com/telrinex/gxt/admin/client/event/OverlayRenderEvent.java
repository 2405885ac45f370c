package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Fired when the overlays of an image are to be drawn.
 */
public class OverlayRenderEvent extends GenericEvent {
}
