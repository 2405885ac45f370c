package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Masks or unmasks the batch class navigation tree.
 */
public class BCMTreeMaskEvent extends GenericEvent {

	private final boolean mask;

	/**
	 * True masks the tree, false unmasks it. Each event sets the state outright.
	 */
	public BCMTreeMaskEvent(final boolean mask) {
		this.mask = mask;
	}

	public boolean isMask() {
		return mask;
	}
}
