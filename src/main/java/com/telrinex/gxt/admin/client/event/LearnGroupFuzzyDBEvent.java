package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Learns the fuzzy DB group.
 */
public class LearnGroupFuzzyDBEvent extends GenericEvent {
}
