package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Reload test classification grid.
 * 
 */
public class ReloadTestClassificationResultGrid extends GenericEvent {

}
