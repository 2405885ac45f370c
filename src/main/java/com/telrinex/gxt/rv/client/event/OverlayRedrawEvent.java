/*
 * Empty GenericEvent subclass, so handlers react only to its being fired.
 */
package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class OverlayRedrawEvent extends GenericEvent {

}
