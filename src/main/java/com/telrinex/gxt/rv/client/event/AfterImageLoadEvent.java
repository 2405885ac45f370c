package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is fired after document thumbnail panel is loaded with images onto it. Can be used when any kind of adjustment is required
 * in the existing thumbnail panel like, like image highlight while traversal of documents through document bar.
 * 
 * 
 */
public class AfterImageLoadEvent extends GenericEvent {
}
