/*
 * Carries no data, so the class itself identifies the event to its handlers.
 */
package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class NextBatchOpenEvent extends GenericEvent {

}
