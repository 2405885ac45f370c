/*
 * Holder whose only field is final, so it is assigned once in the constructor and then read
 * through getExternalApplicationIdentity.
 */
package com.telrinex.gxt.rv.client.event.shortcut.initializer;

import com.telrinex.gxt.rv.shared.ExternalApplicationIdentity;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event carrying the identity of an external application to open.
 * 
 */
public class ExternalApplicationOpenEvent extends GenericEvent {

	/**
	 * Package-private, so classes in this package can read it without the getter; a null passed to
	 * the constructor is stored as given.
	 */
	final ExternalApplicationIdentity externalApplicationMetadata;

	public ExternalApplicationOpenEvent(final ExternalApplicationIdentity externalApplicationMetadata) {
		this.externalApplicationMetadata = externalApplicationMetadata;
	}

	public ExternalApplicationIdentity getExternalApplicationIdentity() {
		return externalApplicationMetadata;
	}

}
