package com.telrinex.gxt.rv.client.event.shortcut.initializer;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This InitializeNextBatchOpenEvent is for loading next Batch
 *
 */
public class InitializeNextBatchOpenEvent extends GenericEvent {

	// No data required as no obligations
}
