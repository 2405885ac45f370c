package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Moves the advanced KV page process image to the first, previous, next or last page.
 */
public class AdvancedKVPageNavigationEvent extends GenericEvent {

	/**
	 * Page to move to.
	 */
	public enum Navigation {
		/**
		 * Same values as AdvancedBarcodeEvent.NavigationEvent.Navigation but a distinct type, so
		 * the two are not interchangeable.
		 */
		FIRST, PREVIOUS, NEXT, LAST
	}

	private final Navigation navigationType;

	public AdvancedKVPageNavigationEvent(final Navigation navigationType) {
		this.navigationType = navigationType;
	}

	public Navigation getNavigationType() {
		return navigationType;
	}
}
