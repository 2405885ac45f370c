package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Enables or disables the previous and next buttons of the advanced KV page process image tool bar.
 */
public class AdvancedKVPageProcessImageToolBarEvent extends GenericEvent {

	private final boolean prevButton;

	private final boolean nextButton;

	/**
	 * True enables a button, false disables it. Every event sets both buttons, so a sender must
	 * state each one.
	 */
	public AdvancedKVPageProcessImageToolBarEvent(final boolean prevButton, final boolean nextButton) {
		this.prevButton = prevButton;
		this.nextButton = nextButton;
	}

	public boolean getPrevButton() {
		return prevButton;
	}

	public boolean getNextButton() {
		return nextButton;
	}
}
